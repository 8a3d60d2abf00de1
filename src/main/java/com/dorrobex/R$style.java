package com.dorrobex;

/**
 * Style IDs use type byte 0x7f0e. AppTheme is 2131427332, which is 0x7f0e0004.
 */
public final class R$style {
	public static final int AppTheme = 2131427332;
	public static final int DlgHeadImgTheme = 2131427336;

	public static final int DlgTheme = 2131427334;
	public static final int GuidTheme = 2131427333;

	/**
	 * 图片选择器
	 */
	public static final int ImagePickerTheme = 2131427328;

	public static final int ImagePickerThemeFullScreen = 2131427329;
	public static final int KaleTheme = 2131427338;
	public static final int SpinnerTheme = 2131427335;
	public static final int SuperCheckboxTheme = 2131427330;

	public static final int SwipeBackLayout = 2131427337;
	public static final int TextAppearance_TabPageIndicator = 2131427342;
	public static final int Theme_PageIndicatorDefaults = 2131427339;
	/**
	 * An underscore here stands for a dot in the XML style name, so Widget_TabPageIndicator is
	 * Widget.TabPageIndicator.
	 */
	public static final int Widget = 2131427340;
	public static final int Widget_IconPageIndicator = 2131427343;
	public static final int Widget_TabPageIndicator = 2131427341;
	public static final int popupwindow_anim_style = 2131427331;
}
