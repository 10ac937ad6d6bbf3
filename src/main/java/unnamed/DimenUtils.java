package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Dimension conversions by the display density of the application.
 */
public class DimenUtils {

    private static DisplayMetrics metrics() {
        return AppEnv.getApplication().getResources().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * metrics().density);
    }

    public static int dipToPx(float dip) {
        return dpToPx(dip);
    }

    public static int dipToPx(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
