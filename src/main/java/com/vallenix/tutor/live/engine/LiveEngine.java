/*
 * Java handle on the native live engine: create() returns a pointer that stays in nativeLive for
 * the instance's life, and nearly every method is a native call on it. BaseLiveController builds
 * one in initEngine, registers its callback, and connects with the ticket. It then drives audio
 * and video sending and receiving, and disposes the engine in release.
 */
package com.vallenix.tutor.live.engine;

import android.view.View;

import org.webrtc.CameraVideoCapturer;

import unnamed.LocalAudioRecord;
import unnamed.NativeBase;

public class LiveEngine extends NativeBase
{
    private final long nativeLive;

    public LiveEngine()
    {
        this.nativeLive = create();
    }

    private static native long create();

    /**
     * Frees the native side. BaseLiveController sets its engine field to null right after, so none
     * of its calls reach a disposed engine.
     */
    public native void dispose();

    public native void setTraceFile(String filePath);

    public native void setTraceLevel(int level);

    public native void registerCallback(ILiveEngineCallback callback);

    public native void registerStatisticsCallback(IEngineStatisticsCallback statisticsCallback);

    public native void deregisterStatisticsCallback();

    public native int getSpeechInputLevel();

    public native int getSpeechOutputLevel(int uid);

    public native void updateCurrentVolume(int position, int volume);

    public native int startRecordingMicrophone(LocalAudioRecord localAudioRecord);

    public native int stopRecordingMicrophone();

    public native void updateHeadsetPlugStatus(boolean plugged);

    /**
     * devicePtr is the value from LiveClient.getInstance().getLiveClient(). BaseLiveController
     * treats 0 as success and a negative return as failure.
     */
    public native int connect(Ticket ticket, long devicePtr);

    public native int disconnect();

    public native int disconnectUdp();

    public native int reconnectUdp();

    public native int videoStartSend(int streamType);

    public native int videoStopSend(int streamType);

    /**
     * BaseLiveController passes the view it holds in videoView at the moment the receive starts.
     */
    public native int videoStartReceive(int vuid, int streamType, View view);

    public native int setCaptureDevice(int index);

    public native int videoStopReceive(int vuid, int streamType);

    public native int getNumberOfCaptureDevices();

    public native int videoStartCapture(View senderLocalView, CameraVideoCapturer.CameraEventsHandler cameraEventsHandler);

    public native int videoStopCapture();

    public native int audioStartSend();

    public native int audioStopSend();

    public native int audioStartReceive(int targetId, boolean keepData);

    public native int audioStartPlayout(int streamType);

    public native int audioStopReceive(int targetId);

    public native int audioStopPlayout(int streamTag);

    public native int sendUserData(byte[] userData);

    /**
     * Implemented in Java; it ignores both views and returns 0.
     */
    public int setVideoRenderWindow(View localRender, View remoteRender) {
        return 0;

    }

    public native void setRxVoiceAdjustParameters(int frequency, int quality);

    public native void startPlayingBell(String filePath, int bellsId);

    public native void enableBeautify(boolean enableBeauty, double beautyLevel, double contrastLevel);

}
