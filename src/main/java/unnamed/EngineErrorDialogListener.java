package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.live.tutorial.ReplayActivity;

/**
 * The dialog of a replay engine error (the replay is paused behind it): its one button closes the
 * replay.
 */
public class EngineErrorDialogListener extends DialogUtils.DefaultConfirmCallback {
    private final ReplayActivity activity;
    private final SizeCalculator.SizeResult result;

    public EngineErrorDialogListener(ReplayActivity activity, SizeCalculator.SizeResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public String getNegativeText() {
        return null;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        dialog.dismiss();
        AppLogger.debug("replay engine error " + result.code + "," + result.reason);
        activity.finish();
    }
}
