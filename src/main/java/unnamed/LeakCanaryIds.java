/*
 * Groups integer resource identifiers into nested holder classes by resource kind: drawable, view,
 * integer, layout and string. Each is a static final int, a compile-time constant, so the value is
 * copied into every class that reads it; editing a value here changes nothing in already compiled
 * callers until they are rebuilt. No two constants share a value.
 */
package unnamed;

public final class LeakCanaryIds {
    public static final class DrawableIds {
        public static final int __leak_canary_icon = 0x7f020000;
        public static final int __leak_canary_notification = 0x7f020001;
    }

    /**
     * These view identifiers are not listed in numeric order, so the position of an entry says
     * nothing about its value.
     */
    public static final class ViewIds {
        public static final int __leak_canary_action = 0x7f0d0020;
        public static final int __leak_canary_display_leak_list = 0x7f0d001f;
        public static final int __leak_canary_row_connector = 0x7f0d0023;
        public static final int __leak_canary_row_more = 0x7f0d0024;
        public static final int __leak_canary_row_text = 0x7f0d0021;
        public static final int __leak_canary_row_time = 0x7f0d0022;
    }

    public static final class IntegerIds {
        public static final int __leak_canary_max_stored_leaks = 0x7f0a0003;
    }

    public static final class LayoutIds {
        public static final int __leak_canary_display_leak = 0x7f030000;
        public static final int __leak_canary_leak_row = 0x7f030001;
        public static final int __leak_canary_ref_row = 0x7f030002;
        public static final int __leak_canary_ref_top_row = 0x7f030003;
    }

    /**
     * The values are plain numbers with no link to resource files in this code, so keeping them in
     * step with the packaged resources rests with whoever edits either side.
     */
    public static final class StringIds {
        public static final int __leak_canary_class_has_leaked = 0x7f070010;
        public static final int __leak_canary_display_activity_label = 0x7f070011;
        public static final int __leak_canary_leak_list_title = 0x7f070012;
        public static final int __leak_canary_notification_message = 0x7f070013;
        public static final int __leak_canary_share_heap_dump = 0x7f070014;
        public static final int __leak_canary_share_leak = 0x7f070015;
        public static final int __leak_canary_share_with = 0x7f070016;
    }
}
