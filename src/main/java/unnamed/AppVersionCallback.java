package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.live.tutorial.ReplayActivity;

/**
 * The upgrade dialog of a replay this app version can't play: its one button closes the replay.
 */
public class AppVersionCallback extends DialogUtils.DefaultConfirmCallback {
    private final ReplayActivity activity;

    public AppVersionCallback(ReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getNegativeText() {
        return null;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
