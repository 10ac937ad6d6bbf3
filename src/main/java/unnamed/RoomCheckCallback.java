package unnamed;

import com.vallenix.tutor.live.tutorial.ReplayActivity;

/**
 * The replay's version check: the newest playable data version opens the media, no playable
 * version asks for an upgrade, and a failed check is media 0 (a network failure online).
 */
public class RoomCheckCallback implements ReplayVersionHelper.CheckCallback {
    private final ReplayActivity activity;

    public RoomCheckCallback(ReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompatibleVersion(int dataVersion) {
        activity.onMediaReady(dataVersion);
    }

    @Override
    public void onAppVersionLow() {
        ReplayActivity.requestAppVersionCheck(activity);
    }

    @Override
    public void onFailure() {
        activity.onMediaReady(0);
    }
}
