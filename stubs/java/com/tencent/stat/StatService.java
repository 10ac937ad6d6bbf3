// Stand-in for Tencent MTA's StatService: starts the (here silent) statistics service. As the SDK
// does, it refuses a null context or a caller built for another SDK version.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public class StatService {
    static final String SDK_VERSION = "2.0.2";
    static boolean started;

    public static boolean startStatService(Context context, String appKey, String requiredSdkVersion) throws MtaSDkException {
        if (context == null) {
            throw new MtaSDkException("context is null");
        }
        if (requiredSdkVersion == null || !requiredSdkVersion.equals(SDK_VERSION)) {
            throw new MtaSDkException("MTA SDK version " + SDK_VERSION + " does not match required " + requiredSdkVersion);
        }
        if (appKey != null) {
            StatConfig.setAppKey(context, appKey);
        }
        started = true;
        if (StatConfig.debug) {
            Log.d("MtaSDK", "stat service started, appKey=" + StatConfig.appKey + ", channel=" + StatConfig.installChannel);
        }
        return true;
    }
}
