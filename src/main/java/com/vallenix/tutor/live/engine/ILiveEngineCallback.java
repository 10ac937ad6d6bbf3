/*
 * A listener for connection changes, status codes and per-user network quality. Each CALLBACK_ON_
 * constant has the same name as one of the methods. The seven codes run from 2000 to 2006 and, as
 * interface fields, are implicitly public, static and final.
 */
package com.vallenix.tutor.live.engine;

public interface ILiveEngineCallback extends IBaseEngineCallback
{
    final int CALLBACK_ON_CONNECTED = 2000;
    final int CALLBACK_ON_DISCONNECTED = 2001;
    final int CALLBACK_ON_CONNECTING = 2002;
    final int CALLBACK_ON_RECONNECTING = 2003;
    final int CALLBACK_ON_RECONNECTED = 2004;
    final int CALLBACK_ON_STATUS_CHANGED = 2005;
    final int CALLBACK_ON_NETWORK_QOS = 2006;

    public void onConnected();

    public void onDisconnected();

    public void onConnecting();

    public void onReconnecting();

    public void onReconnected();

    public void onStatusChanged(int status);

    public void onNetworkQos(NetworkQos[] networkQos);
}
