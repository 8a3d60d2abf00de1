package com.dorrobex;

/**
 * Layout IDs use type byte 0x7f04 and run without gaps from entry 0 (act_account) to entry 79
 * (view_empty). They are ordered by name because of how entries are assigned.
 */
public final class R$layout {

	public static final int act_account = 2130968576;
	public static final int act_blacklist = 2130968577;
	public static final int act_chat = 2130968578;
	public static final int act_exception = 2130968579;
	public static final int act_favor = 2130968580;
	public static final int act_feedback = 2130968581;
	public static final int act_guide = 2130968582;
	public static final int act_home = 2130968583;
	public static final int act_init = 2130968584;
	public static final int act_login = 2130968585;
	public static final int act_mail = 2130968586;
	public static final int act_managespace = 2130968587;
	public static final int act_member = 2130968588;
	public static final int act_member2 = 2130968589;
	public static final int act_member3 = 2130968590;
	public static final int act_member_select = 2130968591;
	public static final int act_mydetail = 2130968592;
	public static final int act_myfeeling = 2130968593;
	public static final int act_myinfo = 2130968594;
	public static final int act_myphoto = 2130968595;
	public static final int act_myterms = 2130968596;
	public static final int act_otherphoto = 2130968597;
	public static final int act_otherspace = 2130968598;
	public static final int act_pay = 2130968599;
	public static final int act_payhistory = 2130968600;
	public static final int act_phonecard = 2130968601;
	public static final int act_recommenddaily = 2130968602;
	public static final int act_search = 2130968603;
	public static final int act_setting = 2130968604;
	public static final int act_trend_add = 2130968605;
	public static final int act_updatepwd = 2130968606;
	public static final int act_user_rank = 2130968607;
	public static final int act_user_trend = 2130968608;
	public static final int act_usermatch = 2130968609;
	public static final int act_visitor = 2130968610;
	public static final int activity_image_crop = 2130968611;
	public static final int activity_image_grid = 2130968612;
	public static final int activity_image_preview = 2130968613;
	public static final int adapter_camera_item = 2130968614;
	public static final int adapter_folder_list_item = 2130968615;
	public static final int adapter_image_list_item = 2130968616;
	public static final int dlg_filter = 2130968617;
	public static final int dlg_show_head = 2130968618;
	public static final int dlg_show_photo = 2130968619;
	public static final int dlg_update_head = 2130968620;
	public static final int frag_all_trend = 2130968621;
	public static final int frag_emotion = 2130968622;
	public static final int frag_otherspace = 2130968623;
	public static final int frag_recommend = 2130968624;
	public static final int include_top_bar = 2130968625;
	public static final int item_chat_in = 2130968626;
	public static final int item_chat_out = 2130968627;
	public static final int item_follow = 2130968628;
	public static final int item_grid = 2130968629;
	public static final int item_grid_daily = 2130968630;
	public static final int item_init_grid = 2130968631;
	public static final int item_mail = 2130968632;
	public static final int item_mail_footer = 2130968633;
	public static final int item_mail_visitor = 2130968634;
	public static final int item_menu = 2130968635;
	public static final int item_notice = 2130968636;
	public static final int item_pay = 2130968637;
	public static final int item_photo_big = 2130968638;
	public static final int item_photo_small = 2130968639;
	public static final int item_rank = 2130968640;
	public static final int item_relation_user = 2130968641;
	public static final int item_relation_user_more = 2130968642;
	public static final int item_search = 2130968643;
	public static final int item_shield = 2130968644;
	public static final int item_spinner = 2130968645;
	public static final int item_trend = 2130968646;
	public static final int item_visitor = 2130968647;
	public static final int menu_chat = 2130968648;
	public static final int pull_to_refresh_header_horizontal = 2130968649;
	public static final int pull_to_refresh_header_vertical = 2130968650;
	public static final int swipeback_layout = 2130968651;
	public static final int tab_home = 2130968652;
	/**
	 * The umeng_ layouts are inflated by name inside the Umeng library, so they must keep these
	 * names.
	 */
	public static final int umeng_common_download_notification = 2130968653;
	public static final int umeng_update_dialog = 2130968654;
	public static final int view_empty = 2130968655;
}
