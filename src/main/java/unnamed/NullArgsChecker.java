/*
 * Checks a varargs list for null values and, optionally, shows a fixed error toast when it finds
 * one.
 */
package unnamed;

import android.content.Context;

public class NullArgsChecker {
    /**
     * Always toasts when a null is found; a call with no values after the context returns false.
     */
    public static boolean containsNull(Context context, Object... values) {
        return containsNullWithToast(context, true, values);
    }

    public static boolean containsNullWithToast(Context context, boolean showToast, Object... values) {
        // a null array counts as containing null
        boolean containNull = true;

        if (values != null) {
            containNull = false;
            for (Object obj : values) {
                if (obj == null) {
                    containNull = true;
                    break;
                }
            }
        }

        // A null context suppresses the toast without changing the result, so containsNull(null,
        // "a", null) still returns true.
        if (containNull && showToast && context != null) {
            ToastUtils.showToast(context, "出错啦，请稍后再试吧~");
        }

        return containNull;
    }
}
