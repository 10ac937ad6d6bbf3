/*
 * Tracks network connectivity in two ways. Static methods keep one shared type string, which is
 * "offline", "wifi" or a mobile generation from mapSubtype; it is refreshed on demand or by the
 * receiver that register installs on the app context, and that receiver then passes the new type
 * to its listener. Each instance instead watches a single screen between start and stop. It
 * remembers whether it was online and reports only transitions: losing the network goes to
 * errorListener, and regaining it goes to stateListener with the platform type name.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络连接变化监控
 *
 */
public class NetworkMonitor {

    private static String type;
    private static NetworkInfo networkInfo;
    private static BroadcastReceiver receiver;

    /**
     * 获取网络类型：
     * 如果没有连接网络，消息为offline;
     * 如果是wifi,消息为wifi;
     * 如果是移动网络，消息为移动网络的2G、3G或者4G中的一种
     */
    public static String getNetworkType() {
        // Computed lazily on the first call; after that the cached value is returned until
        // refreshNetworkInfo runs again.
        if (type == null) {
            refreshNetworkInfo();
        }
        return type;
    }

    /**
     * 刷新维护的当前网络的信息
     */
    public static void refreshNetworkInfo() {
        ConnectivityManager cManager =
                (ConnectivityManager) AppEnvironment.getAppContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result and a network that is not connected both count as offline.
        networkInfo = cManager.getActiveNetworkInfo();//联网状态
        if (networkInfo == null || !networkInfo.isConnected()) {
            type = "offline";
            return;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            type = "wifi";
        } else {
            // Every connected type other than Wi-Fi is mapped by subtype, e.g. NETWORK_TYPE_LTE
            // gives "4G" and NETWORK_TYPE_HSPA gives "3G".
            type = mapSubtype(networkInfo.getSubtype());
        }
    }

    public static String mapSubtype(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                // Both NETWORK_TYPE_UNKNOWN and any subtype not listed above end up here.
                return "unknow";
        }
    }

    /**
     * 注册网络状态变化监听器
     *
     * @param listener 网络状态变化后用于回调的回调接口
     */
    public static void register(final NetworkChangeListener listener) {
        AppLog.logInfo("regrester");
        // Each call creates and registers a new receiver and stores it in the static field.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppLog.logInfo("change net status");
                try {
                    // A failed refresh is only logged; the listener still receives the last stored
                    // type, which is null if no refresh has ever succeeded.
                    refreshNetworkInfo();
                } catch (Exception e) {
                    AppLog.logError(e.toString());
                }
                if (listener != null) {
                    listener.onNetworkChanged(type);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        AppEnvironment.getAppContext().registerReceiver(receiver, filter);

    }

    private Context monitorContext;
    private NetworkChangeListener stateListener;
    private NetworkErrorListener errorListener;
    private BroadcastReceiver monitorReceiver;
    /**
     * The last connectivity state, first taken at start; a broadcast that finds the same state is
     * ignored.
     */
    private boolean online;

    /**
     * A monitor of one screen: between start and stop, the network coming back goes to
     * stateListener with its type, the network going to errorListener. Only changes from the
     * state found at start are told.
     */
    public NetworkMonitor(Context context, NetworkChangeListener stateListener, NetworkErrorListener errorListener) {
        this.monitorContext = context;
        this.stateListener = stateListener;
        this.errorListener = errorListener;
    }

    public void start() {
        // Start does nothing while already started, so the receiver is never registered twice.
        if (monitorReceiver != null) {
            return;
        }
        online = activeNetwork(monitorContext) != null;
        monitorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = activeNetwork(context);
                // Example: if the monitor started online, a broadcast that still finds a connected
                // network returns here; after a disconnect the next broadcast reaches
                // errorListener, and a reconnect after that reaches stateListener.
                if ((info != null) == online) {
                    return;
                }
                online = info != null;
                if (info == null) {
                    if (errorListener != null) {
                        errorListener.onNetworkError();
                    }
                } else if (stateListener != null) {
                    // Passes the platform type name such as "WIFI" or "MOBILE", not the strings
                    // that mapSubtype produces.
                    stateListener.onNetworkChanged(info.getTypeName());
                }
            }
        };
        // Registered on the context given to the constructor, which stop also uses to unregister.
        monitorContext.registerReceiver(monitorReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The connected active network, or null. */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    public void stop() {
        if (monitorReceiver != null) {
            // Clearing the field lets a later start register a fresh receiver; calling stop
            // without start does nothing.
            monitorContext.unregisterReceiver(monitorReceiver);
            monitorReceiver = null;
        }
    }

    public interface NetworkErrorListener {
        void onNetworkError();
    }

    /**
     * 网络状态变化监听接口.
     */
    public static interface NetworkChangeListener {
        /**
         * 网络状态改变了
         *
         * @param type new network status
         */
        void onNetworkChanged(String type);
    }
}
