/*
 * Base for request parameters: subclasses supply the body and its content type, and may expose
 * fields as bodyQuery for GET and DELETE URLs. Each query string merges a shared set of device and
 * app values, gathered once at class load, into the extra map. It then URL-encodes them in the
 * charset, UTF-8 unless overridden.
 */
package unnamed;

import android.os.Build;

import com.vallenix.tutor.common.config.Config;
import com.vallenix.tutor.common.helper.PackageHelper;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequestParams implements Serializable {
    private static final Map<String, String> commonParams = new HashMap<String, String>();

    static {
        // If any lookup throws, the exception is swallowed and later keys are not added, so the
        // map keeps only the entries put before the failure.
        try {
            commonParams.put("version", PackageHelper.getVersionName(AppEnv.getApplication()));
            commonParams.put("platform", "android_" + Build.VERSION.SDK_INT);
            commonParams.put("vendor", ChannelReader.getChannel());
            commonParams.put("UDID", String.valueOf(DeviceIdentifier.deviceHash));
            commonParams.put("model", DeviceNameUtils.getDeviceName());
            commonParams.put("network", NetworkUtils.getNetworkType());
            commonParams.put("_productId", String.valueOf(AppEnv.getPackageFlavor()));
        } catch (Exception e) {
        }
    }

    /**
     * Never cleared; each queryString call writes the common parameters into it, replacing earlier
     * values under the same keys.
     */
    private Map<String, String> extraParams = new HashMap<String, String>();

    protected String charset() {
        return "UTF-8";
    }

    /**
     * @return The content type for request body.
     */
    public abstract String contentType();

    /**
     * @return body bytes.
     */
    public abstract byte[] body();

    public String bodyQuery() {
        return null;
    }

    /**
     * Generate query string for api request.
     */
    public String queryString() {
        // HashMap iteration order applies, so parameter order in the URL is not fixed.
        extraParams.putAll(commonParams);
        return encode(extraParams);
    }

    protected String encode(Map<String, String> params) {
        StringBuilder encodedParams = new StringBuilder();
        // Example: {page=2, q=a b} encodes to page=2&q=a+b in map order, with the trailing '&'
        // removed below; a null or empty map gives an empty string.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                try {
                    encodedParams.append(URLEncoder.encode(entry.getKey(), charset()));
                    encodedParams.append('=');
                    encodedParams.append(URLEncoder.encode(entry.getValue(), charset()));
                    encodedParams.append('&');
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (encodedParams.length() > 0) {
                encodedParams.deleteCharAt(encodedParams.length() - 1);
            }
        }

        return encodedParams.toString();
    }
}
