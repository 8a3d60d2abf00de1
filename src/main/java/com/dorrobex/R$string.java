package com.dorrobex;

public final class R$string {
	/**
	 * String IDs use type byte 0x7f0d. Cancel is 2131361811, which is 0x7f0d0013, entry 19.
	 */
	public static final int Cancel = 2131361811;
	public static final int Ensure = 2131361810;
	/**
	 * The UM- and umeng_common strings belong to the Umeng library, which reads them by name.
	 */
	public static final int UMAppUpdate = 2131361838;
	public static final int UMBreak_Network = 2131361830;
	public static final int UMDialog_InstallAPK = 2131361842;
	public static final int UMGprsCondition = 2131361836;
	public static final int UMIgnore = 2131361840;
	public static final int UMNewVersion = 2131361832;
	public static final int UMNotNow = 2131361839;
	public static final int UMTargetSize = 2131361835;
	public static final int UMToast_IsUpdating = 2131361841;
	public static final int UMUpdateCheck = 2131361843;
	public static final int UMUpdateContent = 2131361833;
	public static final int UMUpdateNow = 2131361837;
	public static final int UMUpdateSize = 2131361834;
	public static final int UMUpdateTitle = 2131361831;
	public static final int all_images = 2131361792;
	public static final int app_name = 2131361813;

	public static final int check_sign_failed = 2131361812;
	public static final int complete = 2131361796;
	public static final int confirm_install = 2131361809;
	public static final int confirm_install_hint = 2131361808;
	/**
	 * folder_image_count, preview_count and select_limit are read with arguments through
	 * getString(id, args). The names do not show whether the stored text holds format
	 * placeholders.
	 */
	public static final int folder_image_count = 2131361793;

	public static final int origin = 2131361800;
	public static final int origin_size = 2131361801;
	public static final int photo_crop = 2131361799;
	public static final int preview_count = 2131361798;
	public static final int preview_image_count = 2131361794;

	/**
	 * pull to refresh
	 */
	public static final int pull_to_refresh_from_bottom_pull_label = 2131361805;
	public static final int pull_to_refresh_from_bottom_refreshing_label = 2131361807;
	public static final int pull_to_refresh_from_bottom_release_label = 2131361806;
	public static final int pull_to_refresh_pull_label = 2131361802;
	public static final int pull_to_refresh_refreshing_label = 2131361804;
	public static final int pull_to_refresh_release_label = 2131361803;

	public static final int select_age = 2131361814;
	public static final int select_complete = 2131361797;
	public static final int select_limit = 2131361795;
	public static final int umeng_common_action_cancel = 2131361819;
	public static final int umeng_common_action_continue = 2131361818;
	public static final int umeng_common_action_info_exist = 2131361815;
	public static final int umeng_common_action_pause = 2131361817;

	public static final int umeng_common_download_failed = 2131361825;

	public static final int umeng_common_download_finish = 2131361826;
	public static final int umeng_common_download_notification_prefix = 2131361820;
	public static final int umeng_common_icon = 2131361829;
	public static final int umeng_common_info_interrupt = 2131361816;

	public static final int umeng_common_network_break_alert = 2131361824;
	public static final int umeng_common_patch_finish = 2131361827;
	public static final int umeng_common_pause_notification_prefix = 2131361821;
	public static final int umeng_common_silent_download_finish = 2131361828;
	public static final int umeng_common_start_download_notification = 2131361822;
	public static final int umeng_common_start_patch_notification = 2131361823;
}
