package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.live.lecture.LectureReplayActivity;

/**
 * The dialog of a lecture replay's engine error: its one button leaves the replay.
 */
public class ErrorDialogListener extends DialogUtils.DefaultConfirmCallback {
    private final LectureReplayActivity activity;
    private final SizeCalculator.SizeResult result;

    public ErrorDialogListener(LectureReplayActivity activity, SizeCalculator.SizeResult result) {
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
        AppLogger.debug("lecture replay error " + result.code + "," + result.reason);
        activity.finish();
    }
}
