/*
 * Reads the screen width and height in pixels from the application context's current display
 * metrics, reached through AppEnvironment, so both depend on its provider supplying an
 * Application.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils2
{

    private static int sFlag = 0;

    public static int getScreenWidth()
    {
        Context context = AppEnvironment.getAppContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight()
    {
        Context context = AppEnvironment.getAppContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

}
