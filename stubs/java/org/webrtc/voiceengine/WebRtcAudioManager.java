// Stands in for WebRTC's org.webrtc.voiceengine.WebRtcAudioManager (the vendor WebRTC build is not
// served): the audio engine is told of headset plugs and volume changes; there is no audio engine
// here to use them, so they are dropped.
package org.webrtc.voiceengine;

public class WebRtcAudioManager {

    public static void updateHeadsetPlugStatus(boolean plugged) {
    }

    public static void updateCurrentVolume(int current, int max) {
    }
}
