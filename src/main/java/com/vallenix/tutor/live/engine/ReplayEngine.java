/*
 * Java binding for a native replay player, with every method implemented in native code. It covers
 * opening recorded media by id; play, pause, seek and speed control; per-user video rendering into
 * a View; replay voice adjustment; and headset and volume updates. Playback control calls return
 * an int result.
 */
package com.vallenix.tutor.live.engine;

import android.view.View;

import unnamed.BaseEngine;

public class ReplayEngine extends BaseEngine {
    /**
     * Each instance gets its own native handle from create() while field initializers run, before
     * the object can be used.
     */
    private final long nativeReplay = create();

    private static native long create();

    public native void setTraceFile(String path);

    public native void setTraceLevel(int level);

    public native int registerCallback(IReplayEngineCallback callback);

    public native int registerStorageCallback(IStorageCallback storageCallback);

    public native int openReplayMedia(int mediaId);

    public native int closeMedia();

    public native int play();

    public native int play(int startTime);

    public native int pause();

    public native int setPlaySpeed(float speed);

    public native int seek(long position);

    public native int getSpeechOutputLevel(int userId);

    public native long getPlayProgress();

    public native void setReplayVoiceAdjustParameters(int adjustType, int adjustValue);

    public native void setReplayVoiceAdjustParameters(int adjustType, int adjustValue, boolean enabled);

    public native void setReplaySpatialHearingStatus(boolean enabled);

    public native void dispose();

    public native void videoStartPlay(int userId, int videoTrack, View view);

    public native void videoStopPlay(int userId, int videoTrack);

    public native void updateHeadsetPlugStatus(boolean plugged);

    public native void updateCurrentVolume(int currentVolume, int maxVolume);
}
