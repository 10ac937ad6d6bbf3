package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils2
{

    private static int sFlag = 0;

    /**
     * Pixel sizes are read from the application's DisplayMetrics on each call.
     */
    public static int getScreenWidth()
    {
        Context mContext = AppEnvironment.getAppContext();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight()
    {
        Context mContext = AppEnvironment.getAppContext();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

}
