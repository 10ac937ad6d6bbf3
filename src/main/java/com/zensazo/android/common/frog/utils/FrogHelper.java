/*
 * Static helpers that gather device and app facts for logging. buildEvent collects the device id,
 * OS release, app version, model, manufacturer, carrier details and screen size into a LogHeader,
 * and stores the channel under the "vendor" extension. getNetworkType turns a NetworkInfo into the
 * ordinal of Net, grouping mobile subtypes into 2G, 3G and 4G.
 */
package com.zensazo.android.common.frog.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import unnamed.CarrierInfo;
import unnamed.DeviceIdGenerator;
import unnamed.LogHeader;

public class FrogHelper {

    /**
     * Declaration order fixes the codes getNetworkType returns: unknown 0, wifi 1, G2 2, G3 3, G4
     * 4. Reordering or inserting constants changes these codes.
     */
    public static enum Net {
        unknown, wifi, G2, G3, G4
    }

    /** 为Event字段赋值 */
    public static LogHeader buildEvent(Context mContext, long time, String version, String channel){
        String user = String.valueOf(DeviceIdGenerator.getDeviceId(mContext));//用户标志
        String os = Build.VERSION.RELEASE;//android版本
        // A null or empty version falls back to the installed package's versionName, which is null
        // if the lookup fails.
        String appVersion = TextUtils.isEmpty(version)? getAppVersionName(mContext):version ;//应用版本
        String model = Build.MODEL;//手机型号
        String brand = Build.MANUFACTURER;//手机品牌
        String tag = channel;//渠道
        CarrierInfo carrierInfo = new CarrierInfo(mContext);
        String carrier = carrierInfo.getCarrierName();//运营商名称
        String phone = carrierInfo.getPhoneNumber();//手机号码
        String deviceId = carrierInfo.getDeviceId();//设备Id
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int screenHeigth = mContext.getResources().getDisplayMetrics().heightPixels;

        float xdpi = mContext.getResources().getDisplayMetrics().xdpi;
        float ydpi = mContext.getResources().getDisplayMetrics().ydpi;
        // This is the physical diagonal in inches, since each axis is divided by its dots per
        // inch. Example: 1080 x 1920 at 480 dpi on both axes gives sqrt(2.25^2 + 4^2), about 4.59.
        double diagonalPixels = Math.sqrt(Math.pow(screenWidth / xdpi, 2) + Math.pow(screenHeigth / ydpi, 2));

        LogHeader event = new LogHeader(time, 2, user, os, appVersion, model, brand, carrier, phone, diagonalPixels, screenWidth, screenHeigth, deviceId);
        event.putExtension("vendor", tag);
        return event;
    }

    /** 获取应用版本号 */
    private static String getAppVersionName(Context context) {
        // Stays null when the package can't be found; the exception is only printed.
        String versionName = null;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /** 获取网络类型 */
    public static int getNetworkType(NetworkInfo networkInfo) {
        Net net;
        // A null or disconnected NetworkInfo counts as unknown, code 0.
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                net = Net.wifi;
            } else {
                // Every non-Wi-Fi type is classed by getSubtype(), and any subtype not listed
                // below maps to unknown.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        net = Net.G2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        net = Net.G3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE: // 4G
                        net = Net.G4;
                        break;
                    default:
                        //未知
                        net = Net.unknown;
                        break;
                }
            }
        } else {
            net = Net.unknown;
        }
        return net.ordinal();
    }
}
