package unnamed;

import com.vallenix.tutor.live.LiveAndroid;

/**
 * The app settings that the engine clients read, taken from LiveAndroid's config.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public static AppConfig get() {
        return instance;
    }

    public String getCookie(String name) {
        return LiveAndroid.getConfig().getCookie(name);
    }

    public int getUserId() {
        return LiveAndroid.getConfig().getUserId();
    }

    public String getAppVersion() {
        return LiveAndroid.getConfig().getAppVersion();
    }

    public int getProductId() {
        return LiveAndroid.getConfig().getProductId();
    }

    /**
     * The traffic scheduler is served from the app's base URL (engine/api/EngineApi's paths).
     */
    public String getScheduleHost() {
        return LiveAndroid.getConfig().getBaseUrl();
    }
}
