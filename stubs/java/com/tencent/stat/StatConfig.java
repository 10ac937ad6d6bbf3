// Stand-in for Tencent MTA's StatConfig: the statistics settings, kept for StatService (nothing is reported anywhere).
package com.tencent.stat;

import android.content.Context;

public class StatConfig {
    static boolean autoExceptionCaught = true;
    static boolean debug;
    static String appKey;
    static String installChannel;

    public static void setAutoExceptionCaught(boolean enable) {
        autoExceptionCaught = enable;
    }

    public static void setDebugEnable(boolean enable) {
        debug = enable;
    }

    public static void setAppKey(Context context, String key) {
        appKey = key;
    }

    public static void setInstallChannel(Context context, String channel) {
        installChannel = channel;
    }
}
