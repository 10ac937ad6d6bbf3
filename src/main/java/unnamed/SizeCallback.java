package unnamed;

import android.app.Activity;

import com.vallenix.tutor.live.small.SmallReplayActivity;

/**
 * The replay's error dialog: its one button leaves the replay, naming the error as the reason.
 */
public class SizeCallback extends LeaveOnConfirmCallback<SmallReplayActivity> {
    private final SizeCalculator.SizeResult result;

    public SizeCallback(SmallReplayActivity activity, SizeCalculator.SizeResult result) {
        super(activity);
        this.result = result;
    }

    @Override
    public String getPositiveText() {
        return "退出";
    }

    @Override
    protected void leave() {
        activity.exitRoom("replayError:" + result.code + "," + result.reason, Activity.RESULT_CANCELED, null);
    }
}
