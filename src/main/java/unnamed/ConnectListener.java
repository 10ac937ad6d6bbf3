package unnamed;

import com.vallenix.tutor.live.engine.BaseReplayController;

/**
 * Registered with ReplayStateManager when a replay controller opens its media.
 */
public class ConnectListener {

    private final BaseReplayController<?> controller;

    public ConnectListener(BaseReplayController<?> controller) {
        this.controller = controller;
    }
}
