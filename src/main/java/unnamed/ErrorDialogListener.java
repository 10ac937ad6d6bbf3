package unnamed;

import com.vallenix.tutor.live.lecture.LectureReplayActivity;

/**
 * The dialog of a lecture replay's engine error: its one button leaves the replay.
 */
public class ErrorDialogListener extends LeaveOnConfirmCallback<LectureReplayActivity> {
    private final SizeCalculator.SizeResult result;

    public ErrorDialogListener(LectureReplayActivity activity, SizeCalculator.SizeResult result) {
        super(activity);
        this.result = result;
    }

    @Override
    protected void leave() {
        AppLogger.debug("lecture replay error " + result.code + "," + result.reason);
        super.leave();
    }
}
