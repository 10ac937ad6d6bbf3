/*
 * Configures the statistics SDK from the application context of the given context and then starts
 * its service. Debug mode and automatic exception capture are set before the start call, and an
 * app key and install channel are set only when given.
 */
package unnamed;

import android.content.Context;

import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

public class StatInitializer
{
    public static void init(Context context, String appKey, String installChannel, boolean debug) throws MtaSDkException
    {
        // A null context makes the call a no-op without an error.
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        // Turns off the SDK's automatic exception capture before the service starts.
        StatConfig.setAutoExceptionCaught(false);
        StatConfig.setDebugEnable(debug);

        // A null key or channel leaves the SDK's own value unchanged.
        if (appKey != null) {
            StatConfig.setAppKey(appContext, appKey);
        }
        if (installChannel != null) {
            StatConfig.setInstallChannel(appContext, installChannel);
        }

        StatService.startStatService(appContext, null, "2.0.2");
    }
}
