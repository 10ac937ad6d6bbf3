package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallenix.tutor.live.engine.BaseLiveController;

import java.lang.ref.WeakReference;

/**
 * Hands the live engine's messages to the controller that made it, on the given looper. The
 * controller is held weakly, so a released room is not kept by pending messages.
 */
public class EngineHandler extends Handler {

    private final WeakReference<BaseLiveController<?>> controller;

    public EngineHandler(BaseLiveController<?> controller, Looper looper) {
        super(looper);
        this.controller = new WeakReference<BaseLiveController<?>>(controller);
    }

    public BaseLiveController<?> getController() {
        return controller.get();
    }

    @Override
    public void handleMessage(Message msg) {
        BaseLiveController<?> c = controller.get();
        if (c != null) {
            c.onEngineMessage(msg);
        }
    }
}
