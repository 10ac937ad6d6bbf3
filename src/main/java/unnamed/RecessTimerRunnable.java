package unnamed;

import com.vallenix.tutor.live.lecture.BaseLectureRoomActivity;
import com.zensazo.tutor.teacher.R;

/**
 * The lecture room's recess tick: counts down to the recess end, then shows "waiting for the
 * teacher" and stops.
 */
public class RecessTimerRunnable implements Runnable {
    private final BaseLectureRoomActivity activity;

    public RecessTimerRunnable(BaseLectureRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.exceptionView == null) {
            return;
        }
        long left = BaseLectureRoomActivity.accessRecessEndTime(activity) - activity.getServerTime();
        if (left < 1000) {
            ViewUtils.setText(activity.exceptionView, R.id.live_text, ResourceUtils.getString(R.string.live_room_status_wait_teacher_start));
            BaseLectureRoomActivity.accessRecessTimer(activity).stop();
        } else {
            ViewUtils.setText(activity.exceptionView, R.id.live_text, String.format(ResourceUtils.getString(R.string.live_room_status_countdown), TimeUtils.format(left)));
        }
    }
}
