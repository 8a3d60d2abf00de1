package com.dorrobex;

/**
 * Ids for custom XML attributes, all under prefix 0x7f01, entries 0x00 to 0x49 for 74 fields. Each
 * field is static final with a literal, so javac copies the number into every class that reads it.
 * A changed value only takes effect once every user is recompiled.
 */
public final class R$attr {
    public static final int SwipeBackLayoutStyle = 0x7f010005;
    public static final int centered = 0x7f010031;
    public static final int clipPadding = 0x7f01003c;
    public static final int cropBorderColor = 0x7f010007;
    public static final int cropBorderWidth = 0x7f010008;
    public static final int cropFocusHeight = 0x7f01000a;
    public static final int cropFocusWidth = 0x7f010009;
    public static final int cropMaskColor = 0x7f010006;
    public static final int cropStyle = 0x7f01000b;
    public static final int edge_flag = 0x7f010001;
    public static final int edge_size = 0x7f010000;
    public static final int fadeDelay = 0x7f010048;
    public static final int fadeLength = 0x7f010049;
    public static final int fades = 0x7f010047;
    public static final int fillColor = 0x7f010035;
    public static final int footerColor = 0x7f01003d;
    public static final int footerIndicatorHeight = 0x7f010040;
    public static final int footerIndicatorStyle = 0x7f01003f;
    public static final int footerIndicatorUnderlinePadding = 0x7f010041;
    public static final int footerLineHeight = 0x7f01003e;
    public static final int footerPadding = 0x7f010042;
    public static final int gapWidth = 0x7f01003b;
    public static final int linePosition = 0x7f010043;
    public static final int lineWidth = 0x7f01003a;
    public static final int pageColor = 0x7f010036;
    /**
     * The ptr attributes fill entries 0x0c through 0x1e with no gap: 19 ids for 19 fields. The
     * line order differs from the index order.
     */
    public static final int ptrAdapterViewBackground = 0x7f01001c;
    public static final int ptrAnimationStyle = 0x7f010018;
    public static final int ptrDrawable = 0x7f010012;
    public static final int ptrDrawableBottom = 0x7f01001e;
    public static final int ptrDrawableEnd = 0x7f010014;
    public static final int ptrDrawableStart = 0x7f010013;
    public static final int ptrDrawableTop = 0x7f01001d;
    public static final int ptrHeaderBackground = 0x7f01000d;
    public static final int ptrHeaderSubTextColor = 0x7f01000f;
    public static final int ptrHeaderTextAppearance = 0x7f010016;
    public static final int ptrHeaderTextColor = 0x7f01000e;
    public static final int ptrListViewExtrasEnabled = 0x7f01001a;
    public static final int ptrMode = 0x7f010010;
    public static final int ptrOverScroll = 0x7f010015;
    public static final int ptrRefreshableViewBackground = 0x7f01000c;
    public static final int ptrRotateDrawableWhilePulling = 0x7f01001b;
    public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010019;
    public static final int ptrShowIndicator = 0x7f010011;
    public static final int ptrSubHeaderTextAppearance = 0x7f010017;
    public static final int radius = 0x7f010037;
    public static final int selectedBold = 0x7f010044;
    public static final int selectedColor = 0x7f010032;
    public static final int shadow_bottom = 0x7f010004;
    public static final int shadow_left = 0x7f010002;
    public static final int shadow_right = 0x7f010003;
    public static final int snap = 0x7f010038;
    public static final int strokeColor = 0x7f010039;
    public static final int strokeWidth = 0x7f010033;
    /**
     * The swipe attributes span 0x1f to 0x2a. swipeDrawableChecked and swipeDrawableUnchecked come
     * last in the file's swipe group and also hold its last two indices, 0x29 and 0x2a.
     */
    public static final int swipeActionLeft = 0x7f010027;
    public static final int swipeActionRight = 0x7f010028;
    public static final int swipeAnimationTime = 0x7f010020;
    public static final int swipeBackView = 0x7f010025;
    public static final int swipeCloseAllItemsWhenMoveList = 0x7f010023;
    public static final int swipeFrontView = 0x7f010024;
    public static final int swipeMode = 0x7f010026;
    public static final int swipeOffsetLeft = 0x7f010021;
    public static final int swipeOffsetRight = 0x7f010022;
    public static final int swipeOpenOnLongPress = 0x7f01001f;
    public static final int swipeDrawableChecked = 0x7f010029;
    public static final int swipeDrawableUnchecked = 0x7f01002a;
    /**
     * The vpi style ids run from 0x2b to 0x30. The Title style (0x2e) sits before the Tab style
     * (0x2f) even though Tab is listed first here.
     */
    public static final int vpiCirclePageIndicatorStyle = 0x7f01002b;
    public static final int vpiIconPageIndicatorStyle = 0x7f01002c;
    public static final int vpiLinePageIndicatorStyle = 0x7f01002d;
    public static final int vpiTabPageIndicatorStyle = 0x7f01002f;
    public static final int vpiTitlePageIndicatorStyle = 0x7f01002e;
    public static final int vpiUnderlinePageIndicatorStyle = 0x7f010030;
    /**
     * titlePadding, topPadding and unselectedColor sort after the vpi names alphabetically, yet
     * their indices (0x45, 0x46, 0x34) fall inside the earlier ranges.
     */
    public static final int titlePadding = 0x7f010045;
    public static final int topPadding = 0x7f010046;
    public static final int unselectedColor = 0x7f010034;
}
