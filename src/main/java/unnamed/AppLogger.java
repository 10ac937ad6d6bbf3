package unnamed;

import android.util.Log;

/**
 * The app's log: each level is written to the Android log while it is enabled.
 */
public class AppLogger {
    private static final String TAG = "tutor";
    private static final int MAX_RECORDED = 100;

    public static boolean verbose = true;
    public static boolean debugEnabled = true;
    public static boolean infoEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean errorEnabled = true;
    public static boolean fileEnabled = false;

    public static void debug(String message) {
        String line = record(message);
        if (debugEnabled) Log.d(TAG, line);
    }

    public static void log(String message) {
        String line = record(message);
        if (verbose) Log.v(TAG, line);
    }

    public static void info(String message) {
        String line = record(message);
        if (infoEnabled) Log.i(TAG, line);
    }

    public static void warn(String message) {
        String line = record(message);
        if (warnEnabled) Log.w(TAG, line);
    }

    public static void error(String message) {
        String line = record(message);
        if (errorEnabled) Log.e(TAG, line);
    }

    public static void error(String message, Throwable e) {
        String line = record(message);
        if (errorEnabled) Log.e(TAG, line, e);
    }

    /**
     * Keeps the last MAX_RECORDED lines in LogRecorder, which a crash report carries, whether or not
     * the level is written to the Android log.
     */
    private static String record(String message) {
        String line = String.valueOf(message);
        LogBuffer<String> logs = LogRecorder.getInstance().logs;
        logs.offer(line);
        while (logs.size() > MAX_RECORDED) {
            logs.poll();
        }
        return line;
    }

    public static void logError(String message) {
        error(message);
    }
}
