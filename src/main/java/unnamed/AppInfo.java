/*
 * Lazily created singleton that answers AppEnvironment.Provider queries by forwarding to
 * LiveAndroid, reading each value afresh on every call.
 */
package unnamed;

import android.app.Application;

import com.vallenix.tutor.live.LiveAndroid;

public class AppInfo implements AppEnvironment.Provider {

    private static AppInfo instance;

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }

    @Override
    public Application getApplication() {
        return LiveAndroid.getApplication();
    }

    @Override
    public int getRoleCode() {
        // The role code is the same product id that DeviceInfo and LiveHttpConfig report.
        return LiveAndroid.getSupports().getProductId();
    }

}
