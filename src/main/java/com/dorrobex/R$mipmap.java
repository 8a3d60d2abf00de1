package com.dorrobex;

/**
 * Mipmap IDs use type byte 0x7f03. 2130903040 is 0x7f030000.
 */
public final class R$mipmap {
	public static final int checkbox_checked = 2130903040;
	public static final int checkbox_normal = 2130903041;
	public static final int default_image = 2130903042;
	public static final int grid_camera = 2130903043;
	public static final int ic_back = 2130903044;
	public static final int list_selected = 2130903045;
	public static final int text_indicator = 2130903046;
}
