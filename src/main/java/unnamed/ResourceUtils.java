/*
 * Resource lookups through the application object from AppEnv.getApplication(), so callers need no
 * Context of their own. Values resolve against the application's resources rather than an
 * Activity's.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class ResourceUtils {
    public static String getString(int resId) {
        return AppEnv.getApplication().getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        // Formats the string resource with formatArgs, as String.format would.
        return AppEnv.getApplication().getString(resId, formatArgs);
    }

    public static Drawable getDrawable(int resId) {
        return AppEnv.getApplication().getResources().getDrawable(resId);
    }

    public static int getColor(int resId) {
        return AppEnv.getApplication().getResources().getColor(resId);
    }

    /**
     * getDimension gives pixels, and the value returned is those pixels rounded to an int.
     */
    public static int getDimensionPixels(int resId) {
        float dimension = AppEnv.getApplication().getResources().getDimension(resId);
        // For example, 10.5 px rounds to 11 and 10.4 px to 10.
        return Math.round(dimension);
    }

    public static ColorStateList getColorStateList(int resId) {
        return AppEnv.getApplication().getResources().getColorStateList(resId);
    }
}
