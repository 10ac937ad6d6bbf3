/*
 * Answers the live module's configuration queries from the host app's own helpers: server
 * addresses come from ServiceUrls, identity from user prefs and the device hash, cookies from
 * PersistentCookieStore, and clocks from the server-time formatter or the device clock. Several
 * getters alias one another, so the platform, product and host product ids are one value, as are
 * the app, host and plain version names. Options left unset, such as the app key, secret, socket
 * factory and log hook, return null.
 */
package unnamed;

import android.app.Activity;

import com.vallenix.tutor.common.config.Config;
import com.vallenix.tutor.common.helper.PackageHelper;
import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.network.domainretry.DomainSet;

import java.net.CookieStore;

import javax.net.ssl.SSLSocketFactory;

/**
 * What the teacher app hands to the live module: its server, session cookies, user, version and
 * storage.
 */
public class LiveCallbacks implements LiveAndroid.LiveConfig {

    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public String getAppSecret() {
        return null;
    }

    @Override
    public CookieStore getCookieStore() {
        return PersistentCookieStore.getInstance();
    }

    @Override
    public int getPlatformId() {
        return getProductId();
    }

    @Override
    public int getVersionCode() {
        return Config.versionCode;
    }

    @Override
    public String getDeviceId() {
        // The device hash is sent as its decimal string.
        return String.valueOf(DeviceIdentity.globalDeviceIdHash);
    }

    @Override
    public String getServerUrl() {
        return ServiceUrls.getBaseUrl();
    }

    @Override
    public int getLogLevel() {
        // Debug mode logs at level 0, any other build at level 2.
        return ServiceUrls.isDebugMode() ? 0 : 2;
    }

    @Override
    public String getVersionName() {
        return PackageHelper.getVersionName(LiveAndroid.getApplication());
    }

    @Override
    public boolean isDebug() {
        return ServiceUrls.isDebugMode();
    }

    @Override
    public SSLSocketFactory getSslSocketFactory() {
        return null;
    }

    @Override
    public HookRegistry.Hook getLogConfig() {
        return null;
    }

    /**
     * FrogLogs takes this as the address its logs are posted to.
     */
    @Override
    public String getStoragePath() {
        return ServiceUrls.buildUrl("tutor-log-collector", "real-time-logs");
    }

    @Override
    public int getProductId() {
        return PackageHelper.getAppId(LiveAndroid.getApplication());
    }

    @Override
    public int getUserId() {
        return UserPrefs.currentUserId();
    }

    @Override
    public String getAppVersion() {
        return getVersionName();
    }

    @Override
    public String getHostAppVersion() {
        return getVersionName();
    }

    @Override
    public int getHostProductId() {
        return getProductId();
    }

    @Override
    public String getVendor() {
        return ChannelReader.getChannel();
    }

    @Override
    public String getBaseUrl() {
        return ServiceUrls.getBaseUrl();
    }

    @Override
    public String getCacheDir() {
        // Uses the application's internal cache directory as an absolute path.
        return LiveAndroid.getApplication().getCacheDir().getAbsolutePath();
    }

    @Override
    public long getServerTime() {
        // Server time and current time both read the server-adjusted clock, while
        // currentTimeMillis below is the raw device clock.
        return DateFormatter.currentServerTime();
    }

    @Override
    public long getCurrentTime() {
        return DateFormatter.currentServerTime();
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public void showHelp(Activity activity) {
        // Starts a new activity from the caller that hosts HelpCenterFragment with no arguments.
        activity.startActivity(FragmentHelper.builder(activity).withFragment(HelpCenterFragment.class, null).build());
    }

    /**
     * No edge server is chosen by hand in this app.
     */
    @Override
    public int getEdgeServerId() {
        return 0;
    }

    @Override
    public String getCookie(String name) {
        // The store instance is fetched and discarded before the static lookup reads the cookie
        // value by name.
        PersistentCookieStore.getInstance();
        return PersistentCookieStore.getCookieValue(name);
    }

    @Override
    public String getApiBaseUrl() {
        return ServiceUrls.getBaseUrl();
    }

    @Override
    public boolean isTestEnv() {
        // Any domain set other than the online one counts as a test environment.
        return DomainManager.getDomainSet() != DomainSet.online;
    }

    @Override
    public boolean isDebugMode() {
        return ServiceUrls.isDebugMode();
    }
}
