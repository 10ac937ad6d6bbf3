package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Resource lookups through the application's resources.
 */
public class ResourceHelper {

    public static int getColor(int resId) {
        return AppEnv.getApplication().getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return AppEnv.getApplication().getResources().getDrawable(resId);
    }

    public static String getString(int resId) {
        return AppEnv.getApplication().getResources().getString(resId);
    }
}
