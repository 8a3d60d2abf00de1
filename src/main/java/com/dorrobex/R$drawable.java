package com.dorrobex;

/**
 * Drawable resource ids with prefix 0x7f02. Unlike the other classes here, the 208 entries run
 * 0x00 to 0xcf in strict name order with no gap. Field n therefore holds index n: ad_bg is 0x00
 * and vpi__tab_unselected_pressed_holo is 0xcf, that is 207. Each value is a compile-time constant
 * that gets copied into the classes that read it. Refer to the field, because a number written out
 * by hand will not follow a regenerated id. None of these ids is 0, which Android treats as no
 * resource.
 */
public final class R$drawable {
    public static final int ad_bg = 0x7f020000;
    public static final int add_photo = 0x7f020001;
    public static final int alipay_mini = 0x7f020002;
    public static final int banner_mess = 0x7f020003;
    public static final int banner_vip = 0x7f020004;
    public static final int bg_btn_dis = 0x7f020005;
    public static final int bg_btn_nor = 0x7f020006;
    public static final int bg_btn_pre = 0x7f020007;
    public static final int bg_chat_box_in = 0x7f020008;
    public static final int bg_chat_box_out = 0x7f020009;
    public static final int bg_dialog = 0x7f02000a;
    public static final int bg_edittext = 0x7f02000b;
    public static final int bg_edittext_current = 0x7f02000c;
    public static final int bg_input = 0x7f02000d;
    public static final int bg_input_text = 0x7f02000e;
    /**
     * The six loading colours are consecutive: bg_loading_color4 = bg_loading_color1 + 3 =
     * 0x7f02000f + 3 = 0x7f020012. That spacing holds only for this exact set of names, so choose
     * the colour by field rather than by adding to the first one.
     */
    public static final int bg_loading_color1 = 0x7f02000f;
    public static final int bg_loading_color2 = 0x7f020010;
    public static final int bg_loading_color3 = 0x7f020011;
    public static final int bg_loading_color4 = 0x7f020012;
    public static final int bg_loading_color5 = 0x7f020013;
    public static final int bg_loading_color6 = 0x7f020014;
    public static final int bg_photo = 0x7f020015;
    public static final int bg_photo_boder = 0x7f020016;
    public static final int bg_photo_subtitle = 0x7f020017;
    public static final int bg_popup = 0x7f020018;
    public static final int bg_search_follow = 0x7f020019;
    public static final int bg_search_hello = 0x7f02001a;
    public static final int bg_search_mail = 0x7f02001b;
    public static final int bg_table = 0x7f02001c;
    public static final int bg_table2 = 0x7f02001d;
    public static final int bg_textarea = 0x7f02001e;
    public static final int bg_translucent = 0x7f02001f;
    public static final int big_btn = 0x7f020020;
    public static final int big_btn_pressed = 0x7f020021;
    public static final int big_btn_selector = 0x7f020022;
    public static final int btn_check_selector = 0x7f020023;
    public static final int btn_close = 0x7f020024;
    public static final int btn_close_normal = 0x7f020025;
    public static final int btn_close_pressed = 0x7f020026;
    public static final int btn_del = 0x7f020027;
    public static final int btn_del_pressed = 0x7f020028;
    public static final int btn_delete = 0x7f020029;
    public static final int btn_delete_selector = 0x7f02002a;
    public static final int btn_member = 0x7f02002b;
    public static final int btn_radio_select = 0x7f02002c;
    public static final int btn_radio_selector = 0x7f02002d;
    public static final int btn_radio_unselect = 0x7f02002e;
    public static final int cell_bg = 0x7f02002f;
    /**
     * The chat bubble backgrounds take 0x30 to 0x33, with each normal entry directly before its
     * pressed partner.
     */
    public static final int chatfrom_bg_normal = 0x7f020030;
    public static final int chatfrom_bg_pressed = 0x7f020031;
    public static final int chatto_bg_normal = 0x7f020032;
    public static final int chatto_bg_pressed = 0x7f020033;
    public static final int corner_bg = 0x7f020034;
    public static final int default_ptr_flip = 0x7f020035;
    public static final int default_ptr_rotate = 0x7f020036;
    public static final int defaultavatar_man = 0x7f020037;
    public static final int defaultavatar_women = 0x7f020038;
    public static final int discount = 0x7f020039;
    public static final int edit_bg_selector = 0x7f02003a;
    public static final int female = 0x7f02003b;
    public static final int ic_access = 0x7f02003c;
    public static final int ic_avatar = 0x7f02003d;
    public static final int ic_btn_delete = 0x7f02003e;
    public static final int ic_btn_delete_pressed = 0x7f02003f;
    public static final int ic_charge = 0x7f020040;
    public static final int ic_checked = 0x7f020041;
    public static final int ic_del = 0x7f020042;
    public static final int ic_dropdownlist = 0x7f020043;
    public static final int ic_input_go = 0x7f020044;
    public static final int ic_launcher = 0x7f020045;
    public static final int ic_list_account = 0x7f020046;
    public static final int ic_list_arrow = 0x7f020047;
    public static final int ic_list_declaration = 0x7f020048;
    public static final int ic_list_feedback = 0x7f020049;
    public static final int ic_list_members = 0x7f02004a;
    public static final int ic_list_person = 0x7f02004b;
    public static final int ic_list_photo = 0x7f02004c;
    public static final int ic_list_requirement = 0x7f02004d;
    public static final int ic_list_setting = 0x7f02004e;
    public static final int ic_list_trend = 0x7f02004f;
    public static final int ic_mail_checked = 0x7f020050;
    public static final int ic_mail_new = 0x7f020051;
    public static final int ic_photo = 0x7f020052;
    public static final int ic_picture = 0x7f020053;
    public static final int ic_search_follow = 0x7f020054;
    public static final int ic_search_hello = 0x7f020055;
    public static final int ic_search_mess = 0x7f020056;
    public static final int ic_titlebar_smallbtn = 0x7f020057;
    public static final int ic_titlebar_smallbtn_pressed = 0x7f020058;
    /**
     * Every toolbar icon sits directly before its _current partner. For example, ic_toolbar_love
     * is 0x5c and ic_toolbar_love_current is 0x5d. ic_toolbar_message_push (0x60) breaks the
     * pairing and pushes ic_toolbar_more to 0x61.
     */
    public static final int ic_toolbar_btn_current = 0x7f020059;
    public static final int ic_toolbar_focus = 0x7f02005a;
    public static final int ic_toolbar_focus_current = 0x7f02005b;
    public static final int ic_toolbar_love = 0x7f02005c;
    public static final int ic_toolbar_love_current = 0x7f02005d;
    public static final int ic_toolbar_message = 0x7f02005e;
    public static final int ic_toolbar_message_current = 0x7f02005f;
    public static final int ic_toolbar_message_push = 0x7f020060;
    public static final int ic_toolbar_more = 0x7f020061;
    public static final int ic_toolbar_more_current = 0x7f020062;
    public static final int ic_toolbar_search = 0x7f020063;
    public static final int ic_toolbar_search_current = 0x7f020064;
    public static final int ic_unchecked = 0x7f020065;
    public static final int ic_wx = 0x7f020066;
    public static final int ic_yinlian = 0x7f020067;
    public static final int ic_zhifubao = 0x7f020068;
    public static final int indicator_bg_bottom = 0x7f020069;
    public static final int info = 0x7f02006a;
    public static final int infoicon = 0x7f02006b;
    public static final int kefu = 0x7f02006c;
    /**
     * The list_bg entries fill 0x6d to 0x76, ten ids. Each bottom, mid and top base is followed by
     * its pressed and selecor variants. list_bg_pressed (0x73) stands alone between the mid and
     * top groups.
     */
    public static final int list_bg_bottom = 0x7f02006d;
    public static final int list_bg_bottom_pressed = 0x7f02006e;
    public static final int list_bg_bottom_selecor = 0x7f02006f;
    public static final int list_bg_mid = 0x7f020070;
    public static final int list_bg_mid_pressed = 0x7f020071;
    public static final int list_bg_mid_selecor = 0x7f020072;
    public static final int list_bg_pressed = 0x7f020073;
    public static final int list_bg_top = 0x7f020074;
    public static final int list_bg_top_pressed = 0x7f020075;
    public static final int list_bg_top_selecor = 0x7f020076;
    public static final int male = 0x7f020077;
    public static final int mess_logo_h = 0x7f020078;
    public static final int mess_logo_h_no = 0x7f020079;
    public static final int msg_lock = 0x7f02007a;
    public static final int msg_read = 0x7f02007b;
    public static final int msg_unread = 0x7f02007c;
    public static final int newnotice = 0x7f02007d;
    public static final int panel_background = 0x7f02007e;
    public static final int photo_lock = 0x7f02007f;
    public static final int pic_photo_default = 0x7f020080;
    public static final int pic_registr = 0x7f020081;
    public static final int popmenu_bg = 0x7f020082;
    public static final int popmenu_btn_icon = 0x7f020083;
    public static final int praise = 0x7f020084;
    public static final int praise_pressed = 0x7f020085;
    public static final int praise_selector = 0x7f020086;
    public static final int selector_back_press = 0x7f020087;
    public static final int selector_grid_camera_bg = 0x7f020088;
    public static final int selector_item_checked = 0x7f020089;
    public static final int selector_top_ok = 0x7f02008a;
    /**
     * shadow_bottom, shadow_left and shadow_right also exist in R$attr under 0x7f01 with other
     * numbers. The enclosing class decides whether the id names an attribute or a drawable, so the
     * two sets of fields cannot be swapped.
     */
    public static final int shadow_bottom = 0x7f02008b;
    public static final int shadow_left = 0x7f02008c;
    public static final int shadow_right = 0x7f02008d;
    public static final int start = 0x7f02008e;
    public static final int tab_bg = 0x7f02008f;
    /**
     * The tab drawables occupy 0x8f to 0x96 in one run, from tab_bg to tab_selector.
     */
    public static final int tab_friend = 0x7f020090;
    public static final int tab_luck = 0x7f020091;
    public static final int tab_more = 0x7f020092;
    public static final int tab_msg = 0x7f020093;
    public static final int tab_search = 0x7f020094;
    public static final int tab_select = 0x7f020095;
    public static final int tab_selector = 0x7f020096;
    public static final int text_bg = 0x7f020097;
    public static final int title_back_btn_bg = 0x7f020098;
    public static final int title_back_btn_selector = 0x7f020099;
    public static final int title_bg = 0x7f02009a;
    public static final int title_bg_backbtn = 0x7f02009b;
    public static final int title_bg_backbtn_pressed = 0x7f02009c;
    public static final int title_bg_massage = 0x7f02009d;
    public static final int title_bg_rightbtn = 0x7f02009e;
    public static final int title_bg_rightbtn_pressed = 0x7f02009f;
    public static final int title_btn_bg = 0x7f0200a0;
    public static final int title_right_btn_selector = 0x7f0200a1;
    public static final int title_small_btn_selector = 0x7f0200a2;
    public static final int toolbar_bg = 0x7f0200a3;
    public static final int toolbar_btn = 0x7f0200a4;
    public static final int toolbar_btn_bg_selector = 0x7f0200a5;
    public static final int toolbar_btn_current = 0x7f0200a6;
    public static final int toolbar_ic_focus_selector = 0x7f0200a7;
    public static final int toolbar_ic_love_selector = 0x7f0200a8;
    public static final int toolbar_ic_message_selector = 0x7f0200a9;
    public static final int toolbar_ic_more_selector = 0x7f0200aa;
    public static final int toolbar_ic_search_selector = 0x7f0200ab;
    public static final int toolbar_item_selector = 0x7f0200ac;
    /**
     * The umeng entries form one block from 0xad to 0xc4, 24 ids. A rename inside the block moves
     * every later index in this class.
     */
    public static final int umeng_common_gradient_green = 0x7f0200ad;
    public static final int umeng_common_gradient_orange = 0x7f0200ae;
    public static final int umeng_common_gradient_red = 0x7f0200af;
    public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f0200b0;
    public static final int umeng_update_btn_check_off_holo_light = 0x7f0200b1;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f0200b2;
    public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f0200b3;
    public static final int umeng_update_btn_check_on_holo_light = 0x7f0200b4;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f0200b5;
    public static final int umeng_update_button_cancel_bg_focused = 0x7f0200b6;
    public static final int umeng_update_button_cancel_bg_normal = 0x7f0200b7;
    public static final int umeng_update_button_cancel_bg_selector = 0x7f0200b8;
    public static final int umeng_update_button_cancel_bg_tap = 0x7f0200b9;
    public static final int umeng_update_button_check_selector = 0x7f0200ba;
    public static final int umeng_update_button_close_bg_selector = 0x7f0200bb;
    public static final int umeng_update_button_ok_bg_focused = 0x7f0200bc;
    public static final int umeng_update_button_ok_bg_normal = 0x7f0200bd;
    public static final int umeng_update_button_ok_bg_selector = 0x7f0200be;
    public static final int umeng_update_button_ok_bg_tap = 0x7f0200bf;
    public static final int umeng_update_close_bg_normal = 0x7f0200c0;
    public static final int umeng_update_close_bg_tap = 0x7f0200c1;
    public static final int umeng_update_dialog_bg = 0x7f0200c2;
    public static final int umeng_update_title_bg = 0x7f0200c3;
    public static final int umeng_update_wifi_disable = 0x7f0200c4;
    public static final int upmp_mini = 0x7f0200c5;
    public static final int vip_logo = 0x7f0200c6;
    public static final int vip_logo_h = 0x7f0200c7;
    public static final int vip_logo_h_no = 0x7f0200c8;
    /**
     * The vpi__tab entries take the last seven indices, 0xc9 to 0xcf. 0xcf is the highest drawable
     * index in this class.
     */
    public static final int vpi__tab_indicator = 0x7f0200c9;
    public static final int vpi__tab_selected_focused_holo = 0x7f0200ca;
    public static final int vpi__tab_selected_holo = 0x7f0200cb;
    public static final int vpi__tab_selected_pressed_holo = 0x7f0200cc;
    public static final int vpi__tab_unselected_focused_holo = 0x7f0200cd;
    public static final int vpi__tab_unselected_holo = 0x7f0200ce;
    public static final int vpi__tab_unselected_pressed_holo = 0x7f0200cf;
}
