package unnamed;

import android.util.Log;

/**
 * The app's log: each level is written to the Android log while it is enabled.
 */
public class AppLogger {
    private static final String TAG = "tutor";

    public static boolean verbose = true;
    public static boolean debugEnabled = true;
    public static boolean infoEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean errorEnabled = true;
    public static boolean fileEnabled = false;

    public static void debug(String message) {
        if (debugEnabled) Log.d(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        if (verbose) Log.v(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        if (infoEnabled) Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        if (warnEnabled) Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        if (errorEnabled) Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable e) {
        if (errorEnabled) Log.e(TAG, String.valueOf(message), e);
    }

    public static void logError(String message) {
        error(message);
    }
}
