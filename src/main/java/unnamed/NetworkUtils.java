/*
 * Caches the current network type in static fields, both as a label and as a numeric code.
 * refreshNetworkState fills the cache, and getNetworkType and getNetworkCode read it. The first
 * read triggers a refresh, and after registerConnectivityReceiver every connectivity broadcast
 * refreshes the cache again. isNetworkConnected queries the system on each call and caches
 * nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zensazo.android.common.frog.utils.FrogHelper;

/**
 * 网络相关的工具
 */
public class NetworkUtils {

    /**
     * The last active network seen by refreshNetworkState; null when there was none.
     */
    private static NetworkInfo info;
    /**
     * Holds "wifi", a generation label from getNetworkGeneration, or "offline"; null until the
     * first refresh.
     */
    private static String n;
    /**
     * Code that FrogHelper computes from the same NetworkInfo; it is set only by a refresh.
     */
    private static int networkCode;
    private static BroadcastReceiver connectivityReceiver;

    /**
     * 网络状态
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
        return false;
    }

    /**
     * 当前网络状态
     */
    public static String getNetworkType() {
        if (n == null) {
            refreshNetworkState();
        }
        return n;
    }

    public static int getNetworkCode() {
        // Called only so that the first use refreshes the cache before the code is read.
        getNetworkType();
        return networkCode;
    }

    // 获取当前联网状态
    public static void refreshNetworkState() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppEnv.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        info = connectivityManager.getActiveNetworkInfo();
        // A network that exists but is not connected counts as offline.
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                n = "wifi";
            } else {
                n = NetworkUtils.getNetworkGeneration(info.getSubtype());
            }
        } else {
            n = "offline";
        }
        // This runs on every refresh, so the code is derived from the same info even when that
        // info is null or disconnected.
        networkCode = FrogHelper.getNetworkType(info);
    }

    /**
     * Maps a TelephonyManager subtype to a generation label: NETWORK_TYPE_HSPA gives "3G", and
     * unlisted subtypes give "unknow".
     */
    public static String getNetworkGeneration(int networkType) {
        String net = "";
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                net = "4G";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                net = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                net = "3G";
                break;
            default:
                net = "unknow";
                break;
        }
        return net;
    }

    /**
     * 注册receiver，监听网络状态变化
     */
    public static void registerConnectivityReceiver() {
        AppLogger.debug("regrester");
        // Each call registers a new receiver, and the field keeps only the latest one.
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppLogger.debug("change net status");
                // Exceptions from the refresh are logged so that they do not escape onReceive.
                try {
                    refreshNetworkState();
                } catch (Exception e) {
                    AppLogger.error(e.toString());
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        AppEnv.getApplication().registerReceiver(connectivityReceiver, filter);
    }

}
