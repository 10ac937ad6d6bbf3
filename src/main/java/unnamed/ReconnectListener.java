package unnamed;

import com.vallenix.tutor.live.small.NetworkMonitor;
import com.vallenix.tutor.live.small.SmallLiveActivity;

/**
 * When the network comes back, the room enters again.
 */
public class ReconnectListener implements NetworkMonitor.ReconnectListener {
    private final SmallLiveActivity activity;

    public ReconnectListener(SmallLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReconnect() {
        activity.onRetry();
    }
}
