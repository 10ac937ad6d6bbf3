/*
 * Singleton HttpConfig that forwards every query to LiveAndroid's supports object on each call.
 * HttpClient reads these values only when it builds its client. A later change in base URL, cookie
 * store or socket factory therefore takes effect only after HttpClient.init runs again.
 */
package unnamed;

import com.vallenix.tutor.live.LiveAndroid;

import java.net.CookieStore;

import javax.net.ssl.SSLSocketFactory;

public class LiveHttpConfig implements HttpConfigHolder.HttpConfig {

    private static LiveHttpConfig instance;

    private LiveHttpConfig() {
    }

    public static LiveHttpConfig getInstance() {
        if (instance == null) {
            synchronized (LiveHttpConfig.class) {
                if (instance == null) {
                    instance = new LiveHttpConfig();
                }
            }
        }
        return instance;
    }

    @Override
    public String getBaseUrl() {
        return LiveAndroid.getSupports().getBaseUrl();
    }

    @Override
    public String getAppVersion() {
        return LiveAndroid.getSupports().getAppVersion();
    }

    @Override
    public CookieStore getCookieStore() {
        return LiveAndroid.getSupports().getCookieStore();
    }

    @Override
    public SSLSocketFactory getSslSocketFactory() {
        // A null factory here makes HttpClient keep OkHttp's default TLS setup.
        return LiveAndroid.getSupports().getSslSocketFactory();
    }

    @Override
    public int getProductId() {
        return LiveAndroid.getSupports().getProductId();
    }

}
