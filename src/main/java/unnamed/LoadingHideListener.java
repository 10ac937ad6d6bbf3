package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.live.small.SmallReplayActivity;

/**
 * When the replay's loading dialog goes, the control bars come back.
 */
public class LoadingHideListener implements DialogInterface.OnDismissListener {
    private final SmallReplayActivity activity;

    public LoadingHideListener(SmallReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.setControlsVisible(true);
    }
}
