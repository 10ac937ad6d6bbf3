package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.vallenix.tutor.live.small.SmallReplayActivity;

/**
 * The replay's error dialog: its one button leaves the replay, naming the error as the reason.
 */
public class SizeCallback extends DialogUtils.DefaultConfirmCallback {
    private final SmallReplayActivity activity;
    private final SizeCalculator.SizeResult result;

    public SizeCallback(SmallReplayActivity activity, SizeCalculator.SizeResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public String getPositiveText() {
        return "退出";
    }

    @Override
    public String getNegativeText() {
        return null;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        dialog.dismiss();
        activity.exitRoom("replayError:" + result.code + "," + result.reason, Activity.RESULT_CANCELED, null);
    }
}
