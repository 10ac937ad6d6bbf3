/*
 * Holds one analytics record whose device, OS level, app version, channel, network type, device
 * hashes, product flavor, user id and server-time timestamp are all captured once, when the object
 * is constructed. The caller supplies path pieces joined into a slash-led url and may set a stay
 * duration.
 */
package com.vallenix.tutor.frog;

import android.os.Build;

import com.vallenix.tutor.common.helper.PackageHelper;

import unnamed.AppEnv;
import unnamed.BaseModel;
import unnamed.ChannelReader;
import unnamed.CollectionUtils;
import unnamed.DateFormatter;
import unnamed.DeviceIdentifier;
import unnamed.NetworkUtils;
import unnamed.UserPrefs;

public class FrogData extends BaseModel
{
    private final String device = "android";
    private int osVersion = Build.VERSION.SDK_INT;
    private String appVersion = PackageHelper.getVersionName(AppEnv.getApplication());
    private String vendor = ChannelReader.getChannel();
    /** 网络类型 */
    private String net = NetworkUtils.getNetworkType();
    private long globalDeviceId = DeviceIdentifier.deviceHash;
    private long timestamp = DateFormatter.currentServerTime();

    /** 产品代码 */
    private int productId = AppEnv.getPackageFlavor();
    /** 用户设备代码 */
    private long deviceId = DeviceIdentifier.tutorAndroidHash;

    private int userId = UserPrefs.currentUserId();

    private String url;

    public FrogData(String... urlPieces)
    {
        this.setUrl(urlPieces);
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public String getUrl()
    {
        return this.url;
    }

    public void setUrl(String... urlPieces)
    {
        // Pieces ("a", "b") become "/a/b"; calling this again replaces the previous url.
        this.url = "/" + CollectionUtils.join(urlPieces, "/");
    }

    /** 停留时间 */
    private Long duration;

    public long getDuration()
    {
        // Call setDuration first; unboxing the still-null Long field throws NullPointerException.
        return this.duration;
    }

    public void setDuration(long time)
    {
        this.duration = time;
    }
}
