/*
 * Static entry point that stores the Application and the host-supplied LiveConfig for the live
 * module and hands both out to the rest of the code. init must run first: it saves both, installs
 * the config's log hook, starts FrogLogs on the config's storage path and registers the app,
 * device and HTTP config singletons. initLogging separately starts signal and network monitoring
 * at most once. Every config accessor, whatever its name, returns the same object through
 * getSupports, which throws if init has not stored one.
 */
package com.vallenix.tutor.live;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.net.CookieStore;

import javax.net.ssl.SSLSocketFactory;

import unnamed.AppEnvironment;
import unnamed.AppConfigHolder;
import unnamed.AppInfo;
import unnamed.DeviceInfo;
import unnamed.FrogLogs;
import unnamed.HookRegistry;
import unnamed.HttpConfigHolder;
import unnamed.LiveHttpConfig;
import unnamed.NetworkMonitor;
import unnamed.SignalStrengthMonitor;
import unnamed.UserPrefs;

public class LiveAndroid {
    private static Application application;
    private static boolean initialized = false;
    /**
     * Public and mutable; getSupports only checks it for null, so whatever is assigned here is
     * what every accessor returns.
     */
    public static LiveConfig supports;
    public static boolean useBackdoor = false;

    /**
     * Failure reasons reported through ReplayDownloadListener.onDownloadFail.
     */
    public enum ErrorType {
        fullDiskError,
        fileOpsError,
        networkError,
        fileVerifyError,
        taskCancelled,
        unknown
    }

    public interface LiveConfig {
        String getAppKey();

        String getAppSecret();

        CookieStore getCookieStore();

        int getPlatformId();

        int getVersionCode();

        String getDeviceId();

        String getServerUrl();

        int getLogLevel();

        String getVersionName();

        boolean isDebug();

        SSLSocketFactory getSslSocketFactory();

        HookRegistry.Hook getLogConfig();

        String getStoragePath();

        int getProductId();

        int getUserId();

        String getAppVersion();

        String getHostAppVersion();

        int getHostProductId();

        String getVendor();

        String getBaseUrl();

        String getCacheDir();

        long getServerTime();

        long getCurrentTime();

        long currentTimeMillis();

        void showHelp(Activity activity);

        int getEdgeServerId();

        String getCookie(String name);

        String getApiBaseUrl();

        boolean isTestEnv();

        boolean isDebugMode();
    }

    /**
     * Callbacks keyed by episode id for a replay download, from start through progress to success
     * with a data version, or failure with an ErrorType.
     */
    public interface ReplayDownloadListener {
        void onDownloadStart(int episodeId);

        void onDownloadProgress(int episodeId, long current, long total, long totalProgress);

        void onDownloadSuccess(int episodeId, int dataVersion);

        void onDownloadFail(int episodeId, ErrorType errorType);
    }

    public static void init(Application app, LiveConfig supports) {
        LiveAndroid.application = app;
        LiveAndroid.supports = supports;
        // Both fields are assigned before any setup runs, so code reached from the calls below can
        // already use getApplication and getSupports.
        HookRegistry.setHook(supports.getLogConfig());
        FrogLogs.init(app, supports.getStoragePath());
        initSdks();
    }

    private static void initSdks() {
        AppEnvironment.setProvider(AppInfo.getInstance());
        AppConfigHolder.setConfig(DeviceInfo.getInstance());
        HttpConfigHolder.setConfig(LiveHttpConfig.getInstance());
    }

    public static void initLogging() {
        // Guarded by initialized, so repeat calls do not start a second listener or register a
        // second network callback.
        if (!initialized) {
            SignalStrengthMonitor.startListening();
            NetworkMonitor.register(new NetworkMonitor.NetworkChangeListener() {
                @Override
                public void onNetworkChanged(String networkName) {

                }
            });
            initialized = true;
        }
    }

    public static Application getApplication() {
        // Throws NullPointerException when init has not run; getContext inherits this.
        if (application == null) {
            throw new NullPointerException("init first");
        }
        return application;
    }

    public static LiveConfig getSupports() {
        if (supports == null) {
            throw new RuntimeException("supports is null");
        }
        return supports;
    }

    public static Context getContext() {
        return getApplication();
    }

    public static LiveConfig getDelegate() {
        return getSupports();
    }

    public static LiveConfig getSupport() {
        return getSupports();
    }

    public static LiveConfig getInstance() {
        return getSupports();
    }

    public static LiveConfig getSession() {
        return getSupports();
    }

    public static LiveConfig getAccount() {
        return getSupports();
    }

    public static LiveConfig getTimeSource() {
        return getSupports();
    }

    public static LiveConfig getEnvironment() {
        return getSupports();
    }

    /**
     * The signed-in user as the rooms know it: the delegate's user id and the saved user's nickname.
     */
    public static com.vallenix.tutor.live.common.data.User getUser() {
        com.vallenix.tutor.live.common.data.User user = new com.vallenix.tutor.live.common.data.User();
        user.id = getDelegate().getUserId();
        // The nickname is null when no user is saved; the id always comes from the config, so this
        // throws if init has not run.
        user.nickname = UserPrefs.currentUser() == null ? null : UserPrefs.currentUser().nickname;
        return user;
    }

    public static LiveConfig getConfig() {
        return getSupports();
    }
}
