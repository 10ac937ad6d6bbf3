/*
 * Holds the process-wide AppConfig that other classes read through getConfig. Until setConfig is
 * called it is a ProxyFactory placeholder whose methods return 0, false or null.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 环境变量
 */
public class AppConfigHolder {
    private static AppConfig config = ProxyFactory.create(AppConfig.class);

    /**
     * Affects later reads only; values that other classes copied at their class initialisation,
     * such as ApiParams, keep the old ones.
     */
    public static void setConfig(@NonNull AppConfig appConfig) {
        config = appConfig;
    }

    static AppConfig getConfig() {
        return config;
    }

    /**
     * 配置信息
     */
    public interface AppConfig {

        Context getContext();

        /**
         * 是否DEBUG
         * @return true 输出debug信息
         */
        boolean isDebug();

        int getProductId();

        int getUserId();

        String getAppVersion();
        String getHostAppVersion();

        int getHostProductId();


        String getVendor();

        String getEngineVersion();
    }
}
