package com.vallenix.tutor.live.small;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the device's connectivity while a room is open: every change of the online state is
 * reported, and coming back online after being offline asks for a reconnect.
 */
public class NetworkMonitor extends BroadcastReceiver {

    public interface OnlineListener {
        void onOnlineStateChanged(boolean online);
    }

    public interface ReconnectListener {
        void onReconnect();
    }

    private final Activity activity;
    private final OnlineListener onlineListener;
    private final ReconnectListener reconnectListener;
    private boolean online;
    private boolean registered;

    public NetworkMonitor(Activity activity, OnlineListener onlineListener, ReconnectListener reconnectListener) {
        this.activity = activity;
        this.onlineListener = onlineListener;
        this.reconnectListener = reconnectListener;
    }

    public void start() {
        if (!registered) {
            online = isOnline();
            activity.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void stop() {
        if (registered) {
            activity.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean nowOnline = isOnline();
        if (nowOnline == online) {
            return;
        }
        online = nowOnline;
        onlineListener.onOnlineStateChanged(nowOnline);
        if (nowOnline) {
            reconnectListener.onReconnect();
        }
    }

    private boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
