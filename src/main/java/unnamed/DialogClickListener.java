package unnamed;

import android.app.Activity;

import com.vallenix.tutor.live.small.BaseSmallActivity;

/**
 * The room's error dialog, which cannot be cancelled: its one button leaves the room, naming the
 * error as the reason.
 */
public class DialogClickListener extends LeaveOnConfirmCallback<BaseSmallActivity> {
    private final int code;
    private final int reason;

    public DialogClickListener(BaseSmallActivity activity, int code, int reason, SizeCalculator.SizeResult result) {
        super(activity);
        this.code = code;
        this.reason = reason;
    }

    @Override
    public String getPositiveText() {
        return "退出教室";
    }

    @Override
    protected void leave() {
        activity.exitRoom("engineError:" + code + "," + reason, Activity.RESULT_CANCELED, null);
    }
}
