// Stand-in for Tencent XG push's XGPushConfig: the debug switch, the app's access key and the
// device token that XGPushManager.registerPush obtained (kept in preferences; null before the first registration).
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {
    static final String PREFS = "xg_push_stub";
    static final String KEY_TOKEN = "token";
    static boolean debug;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static void setAccessKey(Context context, String accessKey) {
        prefs(context).edit().putString("access_key", accessKey).apply();
    }

    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
