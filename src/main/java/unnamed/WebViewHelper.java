/*
 * Helpers for web views that tag the user agent with the app version, add the device hash to a
 * URL, and turn on remote debugging in test builds.
 */
package unnamed;

import android.os.Build;
import android.webkit.WebView;

import com.vallenix.tutor.common.config.Config;
import com.vallenix.tutor.common.helper.PackageHelper;

public class WebViewHelper
{

    public static String getUserAgent(String original)
    {
        // E.g. original "Mozilla/5.0" with version 2.1.0 gives "Mozilla/5.0 ClassroomApp/2.1.0".
        return String.format("%s %s/%s", new Object[] { original, "ClassroomApp", PackageHelper.getVersionName(AppEnv.getApplication()) });
    }

    public static String appendDeviceId(String urlStr)
    {
        StringBuilder builder = new StringBuilder(96);
        // Appends with "?" whatever the URL holds, e.g. "/help" becomes "/help?_deviceId="
        // followed by the hash.
        builder.append(urlStr).append("?").append("_deviceId=").append(String.valueOf(DeviceIdentifier.deviceHash));
        return builder.toString();
    }

    public static void enableDebugging(WebView webView)
    {
        if (Build.VERSION.SDK_INT >= 19 && Config.isTest())
        {
            // A static setting, so it applies to every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
