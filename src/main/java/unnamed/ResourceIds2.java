/*
 * Holds fixed integer resource ids in three nested classes: Style and Attr map names to single
 * ids, and Styleable pairs id arrays with index constants. Each index constant is a position in
 * its array, so code reading values in array order can find one attribute by name.
 */
package unnamed;

public final class ResourceIds2 {
    public static final class Style {
        public static final int TextAppearance_Compat_Notification = 0x7f0b000b;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0b000c;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0b0018;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0b000f;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0b0011;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0b0013;
        public static final int Widget_Compat_NotificationActionText = 0x7f0b0014;
        public static final int Widget_Support_CoordinatorLayout = 0x7f0b001a;
    }

    public static final class Attr {
        /**
         * Attribute ids; several of them reappear as entries of the Styleable arrays below.
         */
        public static final int coordinatorLayoutStyle = 0x7f010000;
        public static final int font = 0x7f010012;
        public static final int fontProviderAuthority = 0x7f01000b;
        public static final int fontProviderCerts = 0x7f01000e;
        public static final int fontProviderFetchStrategy = 0x7f01000f;
        public static final int fontProviderFetchTimeout = 0x7f010010;
        public static final int fontProviderPackage = 0x7f01000c;
        public static final int fontProviderQuery = 0x7f01000d;
        public static final int fontStyle = 0x7f010011;
        public static final int fontWeight = 0x7f010013;
        public static final int keylines = 0x7f010001;
        public static final int layout_anchor = 0x7f010004;
        public static final int layout_anchorGravity = 0x7f010006;
        public static final int layout_behavior = 0x7f010003;
        public static final int layout_dodgeInsetEdges = 0x7f010008;
        public static final int layout_insetEdge = 0x7f010007;
        public static final int layout_keyline = 0x7f010005;
        public static final int statusBarBackground = 0x7f010002;
    }

    public static final class Styleable {
        /**
         * Index 0 holds the id of Attr.keylines and index 1 that of Attr.statusBarBackground,
         * matching the two constants that follow.
         */
        public static final int[] CoordinatorLayout = { 0x7f010001, 0x7f010002 };
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;

        /**
         * Only the first entry is outside Attr; CoordinatorLayout_Layout_layout_anchor = 2 picks
         * 0x7f010004, the value of Attr.layout_anchor.
         */
        public static final int[] CoordinatorLayout_Layout = {
                0x010100b3, 0x7f010003, 0x7f010004, 0x7f010005,
                0x7f010006, 0x7f010007, 0x7f010008 };
        /**
         * Index constants are listed by name, not by position, so read the number, not the order.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 2;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 4;
        public static final int CoordinatorLayout_Layout_layout_behavior = 1;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 6;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 3;

        /**
         * Six font provider ids in array order: FontFamily_fontProviderCerts = 3 selects
         * 0x7f01000e, the value of Attr.fontProviderCerts.
         */
        public static final int[] FontFamily = {
                0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
                0x7f01000f, 0x7f010010 };
        /**
         * Indexes 0 to 2 are the android_ constants; indexes 3 to 5 hold Attr.fontStyle, Attr.font
         * and Attr.fontWeight.
         */
        public static final int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f, 0x7f010011,
                0x7f010012, 0x7f010013 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
    }
}
