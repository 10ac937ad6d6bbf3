package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.live.small.SmallReplayActivity;

/**
 * While the replay's loading dialog shows, the control bars are hidden.
 */
public class LoadingShowListener implements DialogInterface.OnShowListener {
    private final SmallReplayActivity activity;

    public LoadingShowListener(SmallReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        activity.setControlsVisible(false);
    }
}
