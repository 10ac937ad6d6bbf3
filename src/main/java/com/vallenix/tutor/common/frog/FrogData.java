/*
 * Base record for client events. The constructor takes a snapshot of the SDK level, app version
 * name, vendor, network type, current time, product id, device id and user id, then builds the URL
 * from the given segments. Duration is separate and is set only through setDuration.
 */
package com.vallenix.tutor.common.frog;

import android.os.Build;

import com.vallenix.tutor.common.helper.PackageHelper;

import unnamed.AppContext;
import unnamed.BaseData;
import unnamed.DeviceHelper;
import unnamed.NetworkState;
import unnamed.StringUtils;
import unnamed.TimeProvider;
import unnamed.UserManager;
import unnamed.VendorHelper;

public class FrogData extends BaseData
{
    private String net;

    private long timestamp;

    public long getTimestamp()
    {
        return timestamp;
    }

    // 程序所属的产品的ID
    private int productId;

    private String url;

    // 用户的手机ID
    private long deviceId;

    // 用户的账号ID
    private int userId;

    private final String device = "android";

    private int osVersion;

    private String appVersion;

    private String vendor;

    public FrogData(String... urlSegments)
    {
        this.osVersion = Build.VERSION.SDK_INT;
        // The app version is the versionName of this app's package info.
        this.appVersion = PackageHelper.getPackageInfo(AppContext.context).versionName;
        this.vendor = VendorHelper.getVendor();
        // The network type is refreshed only while it is still unset; after that, the last stored
        // value is reused.
        if (NetworkState.networkType == null) {
            NetworkState.refresh();
        }
        this.net = NetworkState.networkType;
        this.timestamp = TimeProvider.now();
        this.productId = AppContext.productId;
        this.deviceId = DeviceHelper.deviceId;
        this.userId = UserManager.getUserId();
        this.setUrl(urlSegments);

    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String... urlSegments)
    {
        // The segments are joined with "/" and a leading slash is added, and this replaces any
        // earlier URL.
        this.url = "/" + StringUtils.join(urlSegments, "/");
    }
    
    /**
     * Boxed and null until set, so getDuration unboxes it and throws NullPointerException if
     * setDuration has not been called first.
     */
    private Long duration;

    /**
     * @return the duration
     */
    public long getDuration()
    {
        return duration;
    }

    /**
     * @param duration the duration to set
     */
    public void setDuration(long duration)
    {
        this.duration = duration;
    }


}
