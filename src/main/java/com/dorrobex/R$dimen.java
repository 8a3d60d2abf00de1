package com.dorrobex;

/**
 * Dimension resource ids with prefix 0x7f09, entries 0x00 to 0x16. Fetch real sizes through
 * Resources.getDimension or getDimensionPixelSize, which apply the device density. The raw id is
 * not a size.
 */
public final class R$dimen {
    public static final int default_circle_indicator_radius = 0x7f09000a;
    public static final int default_circle_indicator_stroke_width = 0x7f09000b;
    public static final int default_line_indicator_gap_width = 0x7f09000d;
    public static final int default_line_indicator_line_width = 0x7f09000c;
    public static final int default_line_indicator_stroke_width = 0x7f09000e;
    public static final int default_title_indicator_clip_padding = 0x7f09000f;
    public static final int default_title_indicator_footer_indicator_height = 0x7f090011;
    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f090012;
    public static final int default_title_indicator_footer_line_height = 0x7f090010;
    public static final int default_title_indicator_footer_padding = 0x7f090013;
    public static final int default_title_indicator_text_size = 0x7f090014;
    public static final int default_title_indicator_title_padding = 0x7f090015;
    public static final int default_title_indicator_top_padding = 0x7f090016;
    public static final int header_footer_left_right_padding = 0x7f090008;
    public static final int header_footer_top_bottom_padding = 0x7f090009;
    public static final int indicator_corner_radius = 0x7f090006;
    public static final int indicator_internal_padding = 0x7f090007;
    public static final int indicator_right_padding = 0x7f090005;
    /**
     * The textsize entries take 0x00 to 0x04 in size order, from xlarge at 0x00 to xsmall at 0x04,
     * not in name order.
     */
    public static final int textsize_large = 0x7f090001;
    public static final int textsize_middle = 0x7f090002;
    public static final int textsize_small = 0x7f090003;
    public static final int textsize_xlarge = 0x7f090000;
    public static final int textsize_xsmall = 0x7f090004;
}
