/*
 * Broadcast receiver that refreshes the shared network state on each broadcast it gets, ignoring
 * the context and intent; which broadcasts reach it depends on where it is registered.
 */
package com.vallenix.tutor.common.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.NetworkUtils;

/**
 * 监控网络的变化，在变化时更新网络状态。
 */
public final class NetworkChangeReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        NetworkUtils.refreshNetworkState();
    }
}
