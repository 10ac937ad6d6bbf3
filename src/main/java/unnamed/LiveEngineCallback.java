package unnamed;

import android.os.Handler;

import com.vallenix.tutor.live.engine.BaseEngineCallbackImpl;
import com.vallenix.tutor.live.engine.BaseLiveController;
import com.vallenix.tutor.live.engine.ILiveEngineCallback;
import com.vallenix.tutor.live.engine.NetworkQos;

/**
 * The live engine's callback: userdata is parsed for the controller's live type (as
 * BaseEngineCallbackImpl does) and every event is posted to the engine handler with the what code
 * BaseLiveController.dispatchMessage reads.
 */
public class LiveEngineCallback extends BaseEngineCallbackImpl implements ILiveEngineCallback {

    public LiveEngineCallback(Handler handler) {
        super(liveTypeOf(handler), handler);
    }

    /**
     * The type of the controller the handler serves; an UNKNOWN controller gets no parser.
     */
    private static LiveType liveTypeOf(Handler handler) {
        BaseLiveController<?> controller = handler instanceof EngineHandler ? ((EngineHandler) handler).getController() : null;
        if (controller == null || controller.liveType == BaseLiveController.LiveType.UNKNOWN) {
            return null;
        }
        return LiveType.valueOf(controller.liveType.name());
    }

    @Override
    public String getTag() {
        return "LiveEngineCallback";
    }

    @Override
    public void onConnected() {
        handler.obtainMessage(CALLBACK_ON_CONNECTED).sendToTarget();
    }

    @Override
    public void onDisconnected() {
        handler.obtainMessage(CALLBACK_ON_DISCONNECTED).sendToTarget();
    }

    @Override
    public void onConnecting() {
        handler.obtainMessage(CALLBACK_ON_CONNECTING).sendToTarget();
    }

    @Override
    public void onReconnecting() {
        handler.obtainMessage(CALLBACK_ON_RECONNECTING).sendToTarget();
    }

    @Override
    public void onReconnected() {
        handler.obtainMessage(CALLBACK_ON_RECONNECTED).sendToTarget();
    }

    @Override
    public void onStatusChanged(int status) {
        handler.obtainMessage(CALLBACK_ON_STATUS_CHANGED, status, 0).sendToTarget();
    }

    @Override
    public void onNetworkQos(NetworkQos[] networkQos) {
        handler.obtainMessage(CALLBACK_ON_NETWORK_QOS, networkQos).sendToTarget();
    }
}
