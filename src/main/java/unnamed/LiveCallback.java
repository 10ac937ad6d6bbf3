package unnamed;

import com.vallenix.tutor.live.engine.AVServiceStatus;
import com.vallenix.tutor.live.engine.NetworkQos;

/**
 * What a live room hears from BaseLiveController, on the main thread: connection changes, errors
 * (engine code and kick reason) and each userdata message parsed into T.
 */
public interface LiveCallback<T> {

    void onUserData(T userData);

    void onError(int errorCode, int kickReason);

    void onVideoKeyframeReceived(int userId, int type);

    void onEngineTrace(String trace, int level);

    void onBellPlayEnded(int bellsId);

    void onAVServiceStatusChanged(AVServiceStatus status);

    void onConnected();

    void onDisconnected();

    void onConnecting();

    void onReconnecting();

    void onReconnected();

    void onStatusChanged(int status);

    void onNetworkQos(NetworkQos[] networkQos);
}
