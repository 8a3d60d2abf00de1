package com.dorrobex;

/**
 * Color resource ids with prefix 0x7f08, entries 0x00 to 0x1d. These are handles, not ARGB values.
 * Resolve them through Resources before painting, or the id itself gets drawn as a colour. white
 * is 0x00 while black is 0x04, so the indices do not follow name order.
 */
public final class R$color {
    public static final int black = 0x7f080004;
    public static final int blue = 0x7f080001;
    public static final int dark_red = 0x7f080003;
    public static final int default_circle_indicator_fill_color = 0x7f080012;
    public static final int default_circle_indicator_page_color = 0x7f080013;
    public static final int default_circle_indicator_stroke_color = 0x7f080014;
    public static final int default_line_indicator_selected_color = 0x7f080015;
    public static final int default_line_indicator_unselected_color = 0x7f080016;
    public static final int default_title_indicator_footer_color = 0x7f080017;
    public static final int default_title_indicator_selected_color = 0x7f080018;
    public static final int default_title_indicator_text_color = 0x7f080019;
    public static final int default_underline_indicator_selected_color = 0x7f08001a;
    public static final int gray = 0x7f080005;
    public static final int red = 0x7f080002;
    public static final int status_bar = 0x7f080007;
    public static final int theme_body = 0x7f080006;
    public static final int toolbar_text_color_selector = 0x7f08001b;
    public static final int top_bar = 0x7f080008;
    public static final int transparent = 0x7f080009;
    public static final int vpi__background_holo_dark = 0x7f08000a;
    public static final int vpi__background_holo_light = 0x7f08000b;
    public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f08000e;
    public static final int vpi__bright_foreground_disabled_holo_light = 0x7f08000f;
    public static final int vpi__bright_foreground_holo_dark = 0x7f08000c;
    public static final int vpi__bright_foreground_holo_light = 0x7f08000d;
    public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f080010;
    public static final int vpi__bright_foreground_inverse_holo_light = 0x7f080011;
    public static final int vpi__dark_theme = 0x7f08001c;
    public static final int vpi__light_theme = 0x7f08001d;
    public static final int white = 0x7f080000;
}
