package unnamed;

import android.util.Log;

/**
 * The replay controller's trace in the Android log.
 */
public class ReplayLogger {

    private static final String TAG = "replay";

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
