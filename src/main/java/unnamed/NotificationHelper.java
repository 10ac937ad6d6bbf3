package unnamed;

import android.content.Context;

import com.tencent.android.tpush.XGPushConfig;

/**
 * Sets up the push service's notifications with the app's key.
 */
public class NotificationHelper {

    public static void init(Context context, String appKey) {
        XGPushConfig.setAccessKey(context, appKey);
    }
}
