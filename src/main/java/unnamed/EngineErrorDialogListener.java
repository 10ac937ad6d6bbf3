package unnamed;

import com.vallenix.tutor.live.tutorial.ReplayActivity;

/**
 * The dialog of a replay engine error (the replay is paused behind it): its one button closes the
 * replay.
 */
public class EngineErrorDialogListener extends LeaveOnConfirmCallback<ReplayActivity> {
    private final SizeCalculator.SizeResult result;

    public EngineErrorDialogListener(ReplayActivity activity, SizeCalculator.SizeResult result) {
        super(activity);
        this.result = result;
    }

    @Override
    protected void leave() {
        AppLogger.debug("replay engine error " + result.code + "," + result.reason);
        super.leave();
    }
}
