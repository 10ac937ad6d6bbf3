package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.live.lecture.BaseLectureRoomActivity;

/**
 * The room's engine-error dialog (code and reason, with the message SizeCalculator made): its
 * confirm button leaves the room.
 */
public class SizeConfirmListener extends DialogUtils.DefaultConfirmCallback {
    private final BaseLectureRoomActivity activity;
    private final int code;
    private final int reason;
    private final SizeCalculator.SizeResult sizeResult;

    public SizeConfirmListener(BaseLectureRoomActivity activity, int code, int reason, SizeCalculator.SizeResult sizeResult) {
        this.activity = activity;
        this.code = code;
        this.reason = reason;
        this.sizeResult = sizeResult;
    }

    @Override
    public String getNegativeText() {
        return null;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        super.onPositiveClick(dialog);
        activity.exitRoom("engineError:" + code + "," + reason, 0, null);
    }
}
