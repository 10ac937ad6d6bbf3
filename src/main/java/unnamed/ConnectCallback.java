package unnamed;

import com.vallenix.tutor.live.tutorial.LivePlayActivity;

/**
 * When the network comes back to a tutorial room whose connection was lost, the session starts
 * again.
 */
public class ConnectCallback {
    private final LivePlayActivity activity;

    public ConnectCallback(LivePlayActivity activity) {
        this.activity = activity;
    }

    public void onNetworkChanged(boolean connected) {
        if (connected && activity.liveController != null && !activity.liveController.isConnected()
                && !activity.isFinishing()) {
            LivePlayActivity.startLiveSession(activity);
        }
    }
}
