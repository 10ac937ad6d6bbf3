package unnamed;

import com.vallenix.tutor.live.small.SmallLiveActivity;

/**
 * When the network comes back, the room enters again.
 */
public class OnlineStateListener implements NetworkMonitor.NetworkChangeListener {
    private final SmallLiveActivity activity;

    public OnlineStateListener(SmallLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkChanged(String type) {
        activity.onRetry();
    }
}
