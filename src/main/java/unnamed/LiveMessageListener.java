package unnamed;

import com.vallenix.tutor.live.engine.AVServiceStatus;
import com.vallenix.tutor.live.engine.EdgeServer;
import com.vallenix.tutor.live.engine.NetworkQos;
import com.vallenix.tutor.live.engine.RoomServer;

/**
 * Hears a tutorial room: its messages and what its engine reports. onPageSize carries an engine
 * error: its code and second value (kick reason).
 */
public interface LiveMessageListener<T> {
    void onMessage(T message);

    void onVideoStopped();

    void onPageSize(int width, int height);

    void onVideoKeyframeReceived();

    void onEngineTrace(String message, int level);

    void onUnstableCleared();

    void onUnstableForced();

    void onUdpConnectingDone();

    void onUdpConnecting();

    void onEngineEvent(int eventCode);

    void onNetworkQos(NetworkQos[] networkQos);

    void onAvStatus(AVServiceStatus status);

    void onRoomServer(RoomServer server);

    void onEdgeServer(EdgeServer server);

    void onEdgeServerRemoved(EdgeServer server);

    void onEngineReady();
}
