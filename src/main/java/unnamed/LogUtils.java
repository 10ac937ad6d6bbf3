package unnamed;

import android.util.Log;

/**
 * Log shorthands of the live code, under one tag.
 */
public class LogUtils
{
    private static final String TAG = "live";

    public static void debug(String msg)
    {
        Log.d(TAG, msg);
    }

    public static void info(String msg)
    {
        Log.i(TAG, msg);
    }

    public static void warn(String msg)
    {
        Log.w(TAG, msg);
    }

    public static void error(String msg)
    {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable t)
    {
        Log.e(TAG, msg, t);
    }
}
