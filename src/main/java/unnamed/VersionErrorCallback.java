package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.live.tutorial.ReplayActivity;

/**
 * The dialog of an offline replay whose downloaded data can't be played: OK deletes the download
 * and closes the replay, cancel only closes it.
 */
public class VersionErrorCallback extends DialogUtils.DefaultConfirmCallback {
    private final ReplayActivity activity;

    public VersionErrorCallback(ReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        dialog.dismiss();
        ReplayActivity.requestCacheDeletion(activity);
        activity.finish();
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
