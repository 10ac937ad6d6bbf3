/*
 * Lazily created singleton that answers AppConfigHolder.AppConfig queries by forwarding each call
 * to LiveAndroid and its supports object. Values are read afresh every time rather than cached.
 * The engine version is the only value not taken from there.
 */
package unnamed;

import android.content.Context;

import com.vallenix.tutor.live.LiveAndroid;

public class DeviceInfo implements AppConfigHolder.AppConfig {

    private static DeviceInfo instance;

    private DeviceInfo() {

    }

    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    @Override
    public Context getContext() {
        // Hands out the application-wide context, not the Application object itself.
        return LiveAndroid.getApplication().getApplicationContext();
    }

    @Override
    public boolean isDebug() {
        return LiveAndroid.getSupports().isDebug();
    }

    @Override
    public int getProductId() {
        return LiveAndroid.getSupports().getProductId();
    }

    @Override
    public int getUserId() {
        // The user id is read on each call, so it follows whatever the supports object reports at
        // that moment.
        return LiveAndroid.getSupports().getUserId();
    }

    @Override
    public String getAppVersion() {
        return LiveAndroid.getSupports().getAppVersion();
    }

    @Override
    public String getHostAppVersion() {
        return LiveAndroid.getSupports().getHostAppVersion();
    }

    @Override
    public int getHostProductId() {
        return LiveAndroid.getSupports().getHostProductId();
    }

    @Override
    public String getVendor() {
        return LiveAndroid.getSupports().getVendor();
    }

    @Override
    public String getEngineVersion() {
        return "unknown";
    }

}
