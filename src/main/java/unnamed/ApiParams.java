/*
 * Builds the parameter map attached to each log record. A static block fills commonParams once, at
 * class initialisation, with config, OS, device and screen data. create joins a fresh per-call map
 * with it into a LogParams. The real config must therefore be set before this class is first used,
 * or the placeholder's zero and null values remain.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ApiParams {

    /**
     * Shared by every record; it is filled only in the static block and then copied into each new
     * map, so callers never get this instance.
     */
    private static Map<String, Object> commonParams = new HashMap<>();

    static {
        commonParams.put("vendor", AppConfigHolder.getConfig().getVendor());
        commonParams.put("osVersion", android.os.Build.VERSION.SDK_INT);
        commonParams.put("osVersionName", android.os.Build.VERSION.RELEASE);
        commonParams.put("hostAppVersion", AppConfigHolder.getConfig().getHostAppVersion());
        commonParams.put("hostProductId", AppConfigHolder.getConfig().getHostProductId());
        commonParams.put("engineVersion", AppConfigHolder.getConfig().getEngineVersion());
        commonParams.put("device", "android");
        commonParams.put("osVersion",android.os.Build.VERSION.RELEASE);
        commonParams.put("osVersionCode",android.os.Build.VERSION.SDK_INT);
        commonParams.put("model",android.os.Build.MODEL);
        commonParams.put("manufacturer",android.os.Build.MANUFACTURER);
        Context context = AppConfigHolder.getConfig().getContext();
        // The screen keys, appVersion and globalDeviceID are added only when a Context is
        // available.
        if (context != null) {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            float density = context.getResources().getDisplayMetrics().xdpi;
            float densityY = context.getResources().getDisplayMetrics().ydpi;
            // screenSize is the diagonal in inches: pixels divided by physical pixels per inch on
            // each axis. For 1080 by 1920 pixels at 480 dpi on both axes, 2.25 and 4.0 give about
            // 4.59.
            commonParams.put("screenSize",Math.sqrt(Math.pow(screenWidth/density, 2.0) + Math.pow(screenHeight/densityY, 2.0)));
            commonParams.put("screenWidth",screenWidth);
            commonParams.put("screenHeight",screenHeight);
            commonParams.put("appVersion",AppConfigHolder.getConfig().getAppVersion());
            commonParams.put("globalDeviceID",DeviceIdentity.globalDeviceIdHash);

        }
    }



    /**
     * Returns "/" followed by the parts joined with "/": ("a", "b") gives "/a/b", and no parts
     * give "/".
     */
    public static String joinPath(String ... paths) {
        StringBuilder builder = new StringBuilder();
        builder.append("/");
        for (int i = 0; i < paths.length; i++) {
            builder.append(paths[i]);
            if (i < paths.length-1) {
                builder.append("/");
            }
        }
        return builder.toString();
    }

    public static LogParams create(String path) {
        return new LogParams(path, AppConfigHolder.getConfig().getProductId(), baseParams());
    }

    private static Map<String, Object> baseParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppConfigHolder.getConfig().getUserId());
        params.put("net", NetworkMonitor.getNetworkType());
        params.put("deviceId", DeviceIdentity.tutorIdHash);
        // commonParams is copied in last, so a key present in both maps ends up with the common
        // value.
        params.putAll(commonParams);
        return params;
    }

}
