package unnamed;

import com.vallenix.tutor.live.engine.BaseReplayController;

/**
 * Runs a second after a replay controller is made: notes in the replay log whether its engine has
 * been set up by then.
 */
public class DelayedCheckRunnable implements Runnable {

    private final BaseReplayController<?> controller;

    public DelayedCheckRunnable(BaseReplayController<?> controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        ReplayLogger.log(controller.engine != null ? "engine ready" : "engine not initialised");
    }
}
