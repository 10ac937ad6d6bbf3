/*
 * Passes a network error from NetworkMonitor on to the small-class room, which then shows itself
 * as reconnecting; it keeps no state of its own.
 */
package unnamed;

import com.vallenix.tutor.live.small.SmallLiveActivity;

/**
 * Losing the network shows the room as reconnecting.
 */
public class ReconnectListener implements NetworkMonitor.NetworkErrorListener {
    private final SmallLiveActivity activity;

    public ReconnectListener(SmallLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkError() {
        activity.showReconnecting();
    }
}
