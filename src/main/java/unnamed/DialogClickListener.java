package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.vallenix.tutor.live.small.BaseSmallActivity;

/**
 * The room's error dialog, which cannot be cancelled: its one button leaves the room, naming the
 * error as the reason.
 */
public class DialogClickListener extends DialogUtils.DefaultConfirmCallback {
    private final BaseSmallActivity activity;
    private final int code;
    private final int reason;
    private final SizeCalculator.SizeResult result;

    public DialogClickListener(BaseSmallActivity activity, int code, int reason, SizeCalculator.SizeResult result) {
        this.activity = activity;
        this.code = code;
        this.reason = reason;
        this.result = result;
    }

    @Override
    public String getPositiveText() {
        return "退出教室";
    }

    @Override
    public String getNegativeText() {
        return null;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        dialog.dismiss();
        activity.exitRoom("engineError:" + code + "," + reason, Activity.RESULT_CANCELED, null);
    }
}
