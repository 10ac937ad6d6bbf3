/*
 * Holds the one HttpConfig that ApiHost and HttpClient read. It starts as whatever
 * ProxyFactory.create builds for the interface and is swapped wholesale by setConfig.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.net.CookieStore;

import javax.net.ssl.SSLSocketFactory;

public class HttpConfigHolder {

    private static HttpConfig config = ProxyFactory.create(HttpConfig.class);

    public static void setConfig(@NonNull HttpConfig httpConfig) {
        config = httpConfig;
    }

    public static HttpConfig getConfig() {
        return config;
    }

    public interface HttpConfig {
        int getProductId();

        String getBaseUrl();

        String getAppVersion();

        CookieStore getCookieStore();

        SSLSocketFactory getSslSocketFactory();
    }
}
