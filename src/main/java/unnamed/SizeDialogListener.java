package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.live.tutorial.LivePlayActivity;

/**
 * The engine's error alert (its code and kick reason): its one button leaves the room.
 */
public class SizeDialogListener extends DialogUtils.DefaultConfirmCallback {
    private final LivePlayActivity activity;
    private final int code;
    private final int reason;
    private final SizeCalculator.SizeResult result;

    public SizeDialogListener(LivePlayActivity activity, int code, int reason, SizeCalculator.SizeResult result) {
        this.activity = activity;
        this.code = code;
        this.reason = reason;
        this.result = result;
    }

    @Override
    public String getNegativeText() {
        return null;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        super.onPositiveClick(dialog);
        activity.finishWithReason("engineError:" + code + ":" + reason);
    }
}
