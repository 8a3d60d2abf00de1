package com.dorrobex;

/**
 * Animation resource ids. Every value shares the 0x7f05 high half, so the low 16 bits give the
 * entry: top_out 0x7f050012 is entry 0x12, the last of nineteen entries numbered from zero.
 */
public final class R$anim {
    public static final int bottom_in = 0x7f050000;
    public static final int bottom_out = 0x7f050001;
    public static final int fade_in = 0x7f050002;
    public static final int fade_out = 0x7f050003;
    public static final int hide_to_bottom = 0x7f050004;
    public static final int keep = 0x7f050005;
    public static final int left_in = 0x7f050006;
    public static final int left_out = 0x7f050007;
    public static final int right_in = 0x7f050008;
    public static final int right_out = 0x7f050009;
    public static final int scale_in = 0x7f05000a;
    public static final int scale_out = 0x7f05000b;
    public static final int show_from_bottom = 0x7f05000c;
    public static final int slide_in_from_left = 0x7f05000d;
    public static final int slide_in_from_right = 0x7f05000e;
    public static final int slide_out_to_left = 0x7f05000f;
    public static final int slide_out_to_right = 0x7f050010;
    public static final int top_in = 0x7f050011;
    public static final int top_out = 0x7f050012;
}
