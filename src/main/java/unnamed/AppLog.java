/*
 * Writes Android log lines tagged with the calling class, method and line, read from the current
 * thread's stack, optionally prefixed by tagPrefix.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

/**
 * Help log.
 */
public class AppLog {

    public static String tagPrefix = "";

    private static String formatTag(StackTraceElement element) {
        String clazz = element.getClassName();
        String tag = String.format("%s.%s(L:%d)",
                clazz.substring(clazz.lastIndexOf(".") + 1), // class
                element.getMethodName(), // method
                element.getLineNumber()); // line number
        return TextUtils.isEmpty(tagPrefix) ? tag : tagPrefix + ":" + tag;
    }

    private static StackTraceElement getCallerElement() {
        // The fixed index assumes this method is called straight from one of the public log
        // methods; putting another helper between them would tag the wrong frame.
        return Thread.currentThread().getStackTrace()[4];
    }

    public static void logError(String error) {
        if (error == null) {
            error = "null";
        }
        StackTraceElement element = getCallerElement();
        String tag = formatTag(element);
        Log.e(tag, error);
    }

    public static void logErrorWithThrowable(String error, Throwable e) {
        StackTraceElement element = getCallerElement();
        String tag = formatTag(element);
        Log.e(tag, error, e);
    }

    public static void logInfo(String info) {
        StackTraceElement element = getCallerElement();
        String tag = formatTag(element);
        Log.i(tag, info);
    }
}
