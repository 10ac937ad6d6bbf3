package unnamed;

import com.vallenix.tutor.live.helper.NetworkStatusCheckHelper;

/**
 * Turns on a NetworkStatusCheckHelper's status display once the room has settled.
 */
public class EnableCheckTask implements Runnable {
    private final NetworkStatusCheckHelper helper;

    public EnableCheckTask(NetworkStatusCheckHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        NetworkStatusCheckHelper.setCheckEnabled(helper, true);
    }
}
