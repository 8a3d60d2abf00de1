package com.dorrobex;

/**
 * Array resource ids under prefix 0x7f06. Entries 0x00 to 0x14 are all used, but not in field
 * order: province_position is 0x00 while area_name is 0x14. Always reach an array through its
 * field, never by its position.
 */
public final class R$array {
    public static final int area_code = 0x7f060002;
    public static final int area_name = 0x7f060014;
    public static final int blood = 0x7f060005;
    public static final int career = 0x7f060009;
    public static final int edu = 0x7f060003;
    public static final int edu_term = 0x7f060004;
    public static final int feature = 0x7f060011;
    public static final int height_term = 0x7f060006;
    public static final int hobby = 0x7f060010;
    public static final int income = 0x7f060007;
    public static final int income_term = 0x7f060008;
    public static final int marriage = 0x7f06000f;
    public static final int part = 0x7f06000a;
    public static final int province_code = 0x7f060001;
    public static final int province_name = 0x7f060012;
    public static final int province_name_with_none = 0x7f060013;
    public static final int province_position = 0x7f060000;
    public static final int remote = 0x7f06000b;
    public static final int sexfirst = 0x7f06000c;
    public static final int wantchild = 0x7f06000e;
    public static final int withparent = 0x7f06000d;
}
