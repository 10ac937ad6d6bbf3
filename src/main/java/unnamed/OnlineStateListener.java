package unnamed;

import com.vallenix.tutor.live.small.NetworkMonitor;
import com.vallenix.tutor.live.small.SmallLiveActivity;

/**
 * Losing the network shows the room as reconnecting.
 */
public class OnlineStateListener implements NetworkMonitor.OnlineListener {
    private final SmallLiveActivity activity;

    public OnlineStateListener(SmallLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOnlineStateChanged(boolean online) {
        if (!online) {
            activity.showReconnecting();
        }
    }
}
