// Stands in for WebRTC's org.webrtc.Logging (the vendor WebRTC build is not served): its log calls
// go to the Android log.
package org.webrtc;

import android.util.Log;

public class Logging {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
