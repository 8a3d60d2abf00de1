package com.dorrobex;

/**
 * Each constant is an Android resource ID for a view ID. The top byte 0x7f marks the app's own
 * package, and the next byte gives the resource type. All values here share 0x7f05xxxx, so
 * 2131165187 is 0x7f050003.
 */
public final class R$id {
	/**
	 * The constants are static final ints, so the compiler inlines them into every class that
	 * reads them. A library compiled against an older copy keeps the old numbers until it is
	 * rebuilt too.
	 */
	public static final int all = 2131165187;
	public static final int bottom = 2131165186;

	/**
	 * The entry index is the low 16 bits. btn_back is 0x7f0500e2, which is entry 226 of this type.
	 */
	public static final int btn_back = 2131165410;

	public static final int btn_cancel = 2131165322;
	public static final int btn_submit = 2131165320;

	public static final int both = 2131165193;
	public static final int circle = 2131165189;
	public static final int disabled = 2131165190;
	public static final int dismiss = 2131165202;
	public static final int flip = 2131165198;
	public static final int gridview = 2131165199;
	public static final int left = 2131165184;
	public static final int manualOnly = 2131165194;
	public static final int none = 2131165200;
	public static final int pullDownFromTop = 2131165195;
	public static final int pullFromEnd = 2131165192;
	public static final int pullFromStart = 2131165191;
	public static final int pullUpFromBottom = 2131165196;
	public static final int pull_refresh_grid = 2131165340;

	/**
	 * Names that differ only slightly, such as tv_des, tv_desc and tv_desc1, are distinct IDs and
	 * cannot be swapped for one another.
	 */
	public static final int tv_des = 2131165411;
	public static final int pull_to_refresh_image = 2131165440;
	public static final int pull_to_refresh_progress = 2131165441;
	public static final int pull_to_refresh_sub_text = 2131165443;
	public static final int pull_to_refresh_text = 2131165442;
	public static final int rectangle = 2131165188;
	public static final int reveal = 2131165201;
	public static final int right = 2131165185;
	public static final int rotate = 2131165197;
	public static final int swipe = 2131165444;

	public static final int tv_amount = 2131165311;
	public static final int tv_product = 2131165310;

	/**
	 * The umeng_ IDs must match the names the Umeng update and download library looks up. Renaming
	 * them here alone would break that lookup.
	 */
	public static final int umeng_common_icon_view = 2131165445;
	public static final int umeng_common_notification = 2131165449;
	public static final int umeng_common_notification_controller = 2131165446;
	public static final int umeng_common_progress_bar = 2131165452;
	public static final int umeng_common_progress_text = 2131165451;
	public static final int umeng_common_rich_notification_cancel = 2131165448;
	public static final int umeng_common_rich_notification_continue = 2131165447;
	public static final int umeng_common_title = 2131165450;

	public static final int umeng_update_content = 2131165455;
	public static final int umeng_update_id_cancel = 2131165458;
	public static final int umeng_update_id_check = 2131165456;
	public static final int umeng_update_id_close = 2131165454;
	public static final int umeng_update_id_ignore = 2131165459;
	public static final int umeng_update_id_ok = 2131165457;
	public static final int umeng_update_wifi_indicator = 2131165453;
	public static final int underline = 2131165205;

	public static final int btn_ok = 2131165412;
	public static final int btn_preview = 2131165358;
	public static final int cb_check = 2131165362;
	public static final int cb_origin = 2131165361;
	public static final int content = 2131165359;
	public static final int cv_crop_image = 2131165354;
	public static final int footer_bar = 2131165356;
	public static final int iv_badge = 2131165370;
	public static final int iv_cover = 2131165364;
	public static final int iv_folder_check = 2131165367;
	public static final int iv_thumb = 2131165368;
	public static final int tv_folder_name = 2131165365;
	public static final int tv_image_count = 2131165366;

	public static final int camera = 2131165363;

	public static final int choice = 2131165203;
	public static final int top = 2131165206;
	public static final int triangle = 2131165204;

	public static final int grid_item_icon = 2131165418;
	public static final int grid_item_text = 2131165419;
	public static final int grid_item_text2 = 2131165420;

	public static final int iv_lock = 2131165414;

	public static final int layout_lock = 2131165413;
	public static final int top_bar = 2131165355;
	public static final int tv_lock = 2131165415;
	public static final int tv_time = 2131165416;
	public static final int tv_title = 2131165208;
	public static final int tv_visittime = 2131165417;

	public static final int btn_follow = 2131165407;
	public static final int btn_hello = 2131165408;
	public static final int btn_mail = 2131165409;
	public static final int layout_relation = 2131165405;
	public static final int tv_relation = 2131165404;
	public static final int tv_style = 2131165403;
	public static final int gv_relation = 2131165406;
	public static final int tv_drink = 2131165402;
	public static final int tv_smoke = 2131165401;
	public static final int tv_part = 2131165400;
	public static final int tv_withparent = 2131165399;
	public static final int tv_remote = 2131165398;
	public static final int tv_wantchild = 2131165397;
	public static final int tv_sexfirst = 2131165396;

	public static final int btn_male = 2131165239;
	public static final int btn_female = 2131165240;
	public static final int layout_back = 2131165243;
	public static final int tv_right = 2131165241;
	public static final int layout_front = 2131165244;
	public static final int layout_titlebar = 2131165245;
	public static final int iv_banner = 2131165246;
	public static final int btn_clear_cache = 2131165247;
	public static final int btn_clear_file = 2131165248;
	public static final int layout_recharge1 = 2131165250;
	public static final int tv_membership = 2131165249;
	public static final int tv_desc1 = 2131165252;
	public static final int tv_name1 = 2131165251;
	public static final int layout_recharge2 = 2131165253;
	public static final int tv_desc2 = 2131165255;
	public static final int tv_name2 = 2131165254;
	public static final int layout_recharge3 = 2131165256;
	public static final int tv_desc3 = 2131165258;
	public static final int tv_name3 = 2131165257;
	public static final int btn_member = 2131165225;
	public static final int layout_member1 = 2131165259;
	public static final int tv_msg = 2131165261;
	public static final int iv_icon = 2131165260;
	public static final int layout_member2 = 2131165262;
	public static final int tv_msg2 = 2131165264;
	public static final int iv_icon2 = 2131165263;
	public static final int layout_member3 = 2131165265;
	public static final int tv_msg3 = 2131165267;
	public static final int iv_icon3 = 2131165266;
	public static final int btn_birthday = 2131165270;
	public static final int tv_birthday = 2131165269;
	public static final int sp_city = 2131165273;
	public static final int sp_edu = 2131165271;
	public static final int sp_province = 2131165272;
	public static final int sp_income = 2131165277;
	public static final int sp_career = 2131165278;
	public static final int sp_blood = 2131165276;
	public static final int ed_height = 2131165274;
	public static final int ed_weight = 2131165275;
	public static final int sp_part = 2131165279;
	/**
	 * The names stay spelled exactly as declared, for example sp_mirriage and tv_phote_hint. XML
	 * references must use the same spelling.
	 */
	public static final int sp_mirriage = 2131165280;
	public static final int st_remote = 2131165281;
	public static final int st_sexfirst = 2131165282;
	public static final int st_withparent = 2131165283;
	public static final int st_wantchild = 2131165284;
	public static final int tv_hobby = 2131165285;
	public static final int btn_hobby = 2131165286;
	public static final int tv_feature = 2131165287;
	public static final int btn_feature = 2131165288;
	public static final int cb_smoke = 2131165289;
	public static final int cb_wine = 2131165290;
	public static final int ed_name = 2131165268;
	public static final int ed_mobile = 2131165291;
	public static final int ed_feeling = 2131165292;
	public static final int gv_init = 2131165237;
	public static final int cb_agree = 2131165238;
	public static final int tv_agreement = 2131165235;
	public static final int layout_holder = 2131165236;
	public static final int ed_feedback = 2131165233;
	public static final int tv_kefu_phone = 2131165232;
	public static final int tv_appinfo = 2131165231;
	public static final int pb_loading = 2131165230;
	public static final int wv_exception = 2131165229;
	public static final int indicator = 2131165228;
	public static final int viewpager = 2131165227;
	public static final int layout_emotion = 2131165226;
	public static final int v_line = 2131165434;
	public static final int tv_like = 2131165433;
	public static final int btn_report = 2131165432;
	public static final int btn_remove = 2131165431;
	public static final int tv_photo_count = 2131165430;
	public static final int iv_photo_count = 2131165429;
	public static final int iv_photo_lock = 2131165428;
	public static final int layout_clear_mail = 2131165329;
	public static final int layout_black_list = 2131165331;
	public static final int sp_height_max = 2131165308;
	public static final int sp_height_min = 2131165307;
	public static final int sp_age_max = 2131165306;
	public static final int sp_age_min = 2131165305;
	public static final int vp_gallery = 2131165303;
	public static final int layout_empty = 2131165304;
	public static final int tv_status = 2131165301;
	public static final int lv_menu = 2131165300;
	public static final int iv_mess = 2131165299;
	public static final int iv_vip = 2131165298;
	public static final int tv_name = 2131165297;
	public static final int tv_avatar_edit = 2131165296;
	public static final int iv_avatar = 2131165295;
	public static final int tv_word_num = 2131165293;
	public static final int ed_new_password2 = 2131165338;
	public static final int btn_delete = 2131165302;
	public static final int ed_new_password = 2131165337;
	public static final int iv_photo_delete = 2131165336;
	public static final int iv_photo = 2131165335;
	public static final int iv_photo_add = 2131165334;
	public static final int layout_feedback = 2131165333;
	public static final int layout_account = 2131165332;
	public static final int pb_clear_mail = 2131165330;
	public static final int layout_vibrate = 2131165327;
	public static final int cb_vibrate = 2131165328;
	public static final int tv_pwd = 2131165319;
	public static final int layout_sound = 2131165325;
	public static final int cb_sound = 2131165326;
	public static final int btn_save = 2131165339;
	public static final int sv_content = 2131165342;
	public static final int btn_set_filter = 2131165324;
	public static final int tv_loading = 2131165341;
	public static final int gv_recommend = 2131165321;
	public static final int pull_refresh_list = 2131165323;
	public static final int rg_unicom = 2131165317;
	public static final int rg_cmcc = 2131165316;
	public static final int rg_carrier = 2131165315;
	public static final int layout_upmp = 2131165314;
	public static final int layout_wx = 2131165313;
	public static final int tv_sn = 2131165318;
	public static final int layout_alipay = 2131165312;
	public static final int vp_otherinfo = 2131165309;
	public static final int ed_password = 2131165213;
	public static final int ed_username = 2131165212;
	public static final int tv_username = 2131165210;
	public static final int tv_id = 2131165209;
	public static final int layout_register = 2131165211;
	public static final int btn_updatepwd = 2131165216;
	public static final int btn_login = 2131165215;
	public static final int btn_register = 2131165214;
	public static final int tv_empty = 2131165218;
	public static final int lv_list = 2131165217;
	public static final int btn_left = 2131165207;
	public static final int btn_right = 2131165219;
	public static final int lv_chat = 2131165220;
	public static final int v_focus = 2131165221;
	public static final int ib_emotion = 2131165222;
	public static final int ed_msg = 2131165223;
	public static final int ib_send = 2131165224;
	public static final int layout_avatar = 2131165294;
	public static final int bottom_bar = 2131165360;
	public static final int mask = 2131165369;
	public static final int fl_inner = 2131165439;
	public static final int tv_age = 2131165371;
	public static final int tv_height = 2131165372;
	public static final int tv_weight = 2131165373;
	public static final int tv_city = 2131165374;
	public static final int tv_online = 2131165375;
	public static final int tv_reply_percent = 2131165376;
	public static final int btn_membership = 2131165377;
	public static final int tv_phote_hint = 2131165378;
	public static final int layout_photo = 2131165379;
	public static final int gv_photo = 2131165380;
	public static final int layout_trend = 2131165381;
	public static final int tv_trend = 2131165382;
	public static final int tv_feeling = 2131165383;
	public static final int tv_blood = 2131165384;
	public static final int tv_edu = 2131165385;
	public static final int tv_career = 2131165386;
	public static final int tv_income = 2131165387;
	public static final int tv_marriage = 2131165388;
	public static final int layout_match = 2131165389;
	public static final int tv_match = 2131165390;
	public static final int tv_term_age = 2131165391;
	public static final int tv_term_height = 2131165392;
	public static final int tv_term_edu = 2131165393;
	public static final int tv_term_income = 2131165394;
	public static final int tv_term_location = 2131165395;
	public static final int tv_desc = 2131165426;
	public static final int tv_date = 2131165422;
	public static final int iv_status = 2131165423;
	public static final int tv_remind = 2131165424;
	public static final int tv_text = 2131165425;
	public static final int tv_orderno = 2131165427;
	public static final int tv_other_info = 2131165436;
	public static final int tv_shield = 2131165437;
	public static final int tv_report = 2131165438;
	public static final int btn_dir = 2131165357;
	public static final int btn_send = 2131165234;
	public static final int iv_mail = 2131165435;
	public static final int lv_data = 2131165242;
	public static final int tv_age1 = 2131165344;
	public static final int tv_age2 = 2131165345;
	public static final int tv_city1 = 2131165348;
	public static final int tv_city2 = 2131165349;
	public static final int tv_cover = 2131165421;
	public static final int tv_edu1 = 2131165352;
	public static final int tv_edu2 = 2131165353;
	public static final int tv_height1 = 2131165346;
	public static final int tv_height2 = 2131165347;
	public static final int tv_income1 = 2131165350;
	public static final int tv_income2 = 2131165351;
	public static final int tv_info = 2131165343;
}
