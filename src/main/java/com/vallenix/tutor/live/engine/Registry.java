/*
 * Singleton front for native engine registration, in which live play and replay registration
 * exclude each other. register and init each unregister whatever the static flags say is
 * registered, then register their own engine and set its flag, so at most one flag is true. For
 * example, register followed by init calls unregisterLivePlayEngine and then registerReplayEngine.
 */
package com.vallenix.tutor.live.engine;

import android.content.Context;

import unnamed.NativeBase;

public class Registry extends NativeBase
{
    private static Registry instance = new Registry();
    private static boolean livePlayRegistered = false;
    private static boolean replayRegistered = false;

    public static Registry getInstance()
    {
        return instance;
    }

    public static void register(Context c, boolean testAudio) {
        unregisterEngines();
        instance.registerLivePlayEngine(c, testAudio);
        livePlayRegistered = true;
    }


    public static void init(Context c) {
        unregisterEngines();
        instance.registerReplayEngine(c);
        replayRegistered = true;
    }

    private static void unregisterEngines()
    {
        if (livePlayRegistered) {
            instance.unregisterLivePlayEngine();
            livePlayRegistered = false;
        }
        if (replayRegistered) {
            instance.unRegisterReplayEngine();
            replayRegistered = false;
        }

    }

    private native void registerLivePlayEngine(Context c, boolean testAudio);

    private native void unregisterLivePlayEngine();

    private native void registerReplayEngine(Context c);

    private native void unRegisterReplayEngine();

    /**
     * These two are passed straight through without touching the flags.
     */
    public native void registerLiveClient();

    public native void registerCommandClient();
}
