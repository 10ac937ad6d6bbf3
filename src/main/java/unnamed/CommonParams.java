package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Query params that tell the live servers which host app and channel the request comes from.
 * CommonParamsInterceptor adds the device and version params to every request itself.
 */
public final class CommonParams {

    public static Map<String, String> get() {
        Map<String, String> params = new HashMap<>();
        params.put("vendor", String.valueOf(AppConfigHolder.getConfig().getVendor()));
        params.put("hostAppVersion", String.valueOf(AppConfigHolder.getConfig().getHostAppVersion()));
        params.put("hostProductId", String.valueOf(AppConfigHolder.getConfig().getHostProductId()));
        return params;
    }
}
