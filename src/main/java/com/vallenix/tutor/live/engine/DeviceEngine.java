/*
 * Java handle on a native device engine. The constructor keeps the pointer returned by create(),
 * and the instance methods are native calls for init, speech levels, microphone tests and trace
 * settings.
 */
package com.vallenix.tutor.live.engine;

import unnamed.AppLogger;
import unnamed.NativeBase;

public class DeviceEngine extends NativeBase
{
    private final long nativeDevice;

    public DeviceEngine()
    {
        this.nativeDevice = create();
    }

    private static native long create();

    /**
     * Returns "0.0.0" when the native call throws, for example with an UnsatisfiedLinkError if the
     * library is not loaded; the error is logged.
     */
    public static String getEngineVersion() {
        String ver = "0.0.0";
        try {
            ver = getVersion();
        }
        catch (Throwable t) {
            AppLogger.error("error", t);
        }
        return ver;
    }

    public static native String getVersion();

    public native void dispose();

    public native int init();

    public native int getSpeechInputLevel();

    public native int getSpeechOutputLevel(int tag);

    public native int startTestMicrophone();

    public native int stopTestMicrophone();

    public native void setTraceFile(String filePath);

    public native void setTraceLevel(int level);
}
