// Stands in for WebRTC's org.webrtc.voiceengine.WebRtcAudioManager (the vendor WebRTC build is not
// served): the audio engine is told of headset plugs and volume changes; it keeps the last ones.
package org.webrtc.voiceengine;

public class WebRtcAudioManager {
    private static boolean headsetPlugged;
    private static int currentVolume = -1;
    private static int maxVolume = -1;

    public static void updateHeadsetPlugStatus(boolean plugged) {
        headsetPlugged = plugged;
    }

    public static void updateCurrentVolume(int current, int max) {
        currentVolume = current;
        maxVolume = max;
    }
}
