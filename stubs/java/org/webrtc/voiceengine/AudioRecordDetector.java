// Stands in for WebRTC's org.webrtc.voiceengine.AudioRecordDetector (the vendor WebRTC build is not
// served): it tells whether the microphone can record. Here there is no microphone to try, so it
// answers whether the app holds the record-audio permission, at once, so a recording error listener
// set afterwards has nothing to hear.
package org.webrtc.voiceengine;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class AudioRecordDetector {

    public interface DetectCallback {
        void onDetectResult(boolean available);
    }

    public interface AudioRecordListener {
        void onAudioRecordError(String message);
    }

    private final Context context;

    private AudioRecordDetector(Context context) {
        this.context = context;
    }

    public static AudioRecordDetector createAudioRecordDetector(Context context) {
        return new AudioRecordDetector(context);
    }

    public void detect(DetectCallback callback) {
        callback.onDetectResult(context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
    }

    public void setAudioRecordListener(AudioRecordListener listener) {
    }
}
