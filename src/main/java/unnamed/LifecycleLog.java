package unnamed;

import android.util.Log;

/**
 * Debug log of the live activities' lifecycle calls.
 */
public class LifecycleLog {
    private static final String TAG = "LiveLifecycle";

    public static void log(String event) {
        Log.d(TAG, event);
    }
}
