/*
 * Receives the microphone detector's result. When recording works, it notifies the optional
 * callback. Otherwise it shows the record-permission hint text on the given activity.
 */
package unnamed;

import android.app.Activity;

import com.vallenix.tutor.live.helper.PermissionHelper;

import org.webrtc.voiceengine.AudioRecordDetector;

/**
 * The microphone check's answer: recording works, or the hint that it is blocked is shown.
 */
public class AudioDetectListener implements AudioRecordDetector.DetectCallback {
    private final PermissionHelper.AudioDetectCallback callback;
    private final Activity activity;
    private final String recordPermissionHint;

    public AudioDetectListener(PermissionHelper.AudioDetectCallback callback, Activity activity, String recordPermissionHint) {
        this.callback = callback;
        this.activity = activity;
        this.recordPermissionHint = recordPermissionHint;
    }

    @Override
    public void onDetectResult(boolean available) {
        if (available) {
            // The callback may be null, in which case a working microphone leads to nothing.
            if (callback != null) {
                callback.onAudioDetected();
            }
        } else {
            // On failure the callback is not called at all, so whoever waits on onAudioDetected
            // hears nothing further.
            PermissionHelper.showRecordPermissionHint(activity, recordPermissionHint);
        }
    }
}
