package unnamed;

import com.vallenix.tutor.live.tutorial.LivePlayActivity;

/**
 * The engine's error alert (its code and kick reason): its one button leaves the room.
 */
public class SizeDialogListener extends LeaveOnConfirmCallback<LivePlayActivity> {
    private final int code;
    private final int reason;

    public SizeDialogListener(LivePlayActivity activity, int code, int reason, SizeCalculator.SizeResult result) {
        super(activity);
        this.code = code;
        this.reason = reason;
    }

    @Override
    protected void leave() {
        activity.finishWithReason("engineError:" + code + ":" + reason);
    }
}
