/*
 * Delivers replay engine messages on the given looper to each live callback of the controller. The
 * controller is held only weakly, so this handler does not keep it reachable. Callbacks whose
 * referents have been collected are removed from the controller's list as the loop meets them.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallenix.tutor.live.engine.BaseReplayController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Hands each replay engine message to every callback of the controller that made it (through its
 * dispatchMessage), dropping callbacks that have been collected.
 */
public class ReplayMessageHandler extends Handler {

    private final WeakReference<BaseReplayController> controller;

    public ReplayMessageHandler(BaseReplayController controller, Looper looper) {
        super(looper);
        this.controller = new WeakReference<>(controller);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        BaseReplayController c = controller.get();
        // A collected controller, or one with no callback list, drops the message.
        if (c == null || c.callbacks == null) {
            return;
        }
        // Iterates over a copy of the list so that removing a collected callback below does not
        // disturb this loop's iterator.
        for (Iterator<WeakReference<IReplayCallback>> it = new ArrayList<WeakReference<IReplayCallback>>(c.callbacks).iterator(); it.hasNext();) {
            WeakReference<IReplayCallback> ref = it.next();
            IReplayCallback callback = ref.get();
            if (callback == null) {
                c.callbacks.remove(ref);
            } else {
                c.dispatchMessage(callback, msg);
            }
        }
    }
}
