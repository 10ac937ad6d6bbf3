package unnamed;

import com.vallenix.tutor.live.lecture.BaseLectureRoomActivity;

/**
 * The room's engine-error dialog (code and reason, with the message SizeCalculator made): its
 * confirm button leaves the room.
 */
public class SizeConfirmListener extends LeaveOnConfirmCallback<BaseLectureRoomActivity> {
    private final int code;
    private final int reason;

    public SizeConfirmListener(BaseLectureRoomActivity activity, int code, int reason, SizeCalculator.SizeResult sizeResult) {
        super(activity);
        this.code = code;
        this.reason = reason;
    }

    @Override
    protected void leave() {
        activity.exitRoom("engineError:" + code + "," + reason, 0, null);
    }
}
