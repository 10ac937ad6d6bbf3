package unnamed;

import android.view.View;

import com.vallenix.tutor.live.lecture.BaseLectureRoomActivity;
import com.zensazo.tutor.teacher.R;

/**
 * The lecture room's wait-for-start tick: shows the time left until the class starts, and the
 * "waiting for the teacher" text once it is due.
 */
public class WaitTimerRunnable implements Runnable {
    private final BaseLectureRoomActivity activity;

    public WaitTimerRunnable(BaseLectureRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View waitView = BaseLectureRoomActivity.accessWaitView(activity);
        if (waitView == null) {
            return;
        }
        long left = BaseLectureRoomActivity.accessWaitStartTime(activity) - activity.getServerTime();
        if (left < 1000) {
            ViewUtils.setText(waitView, R.id.live_text, ResourceUtils.getString(R.string.live_room_status_wait_teacher_start));
            BaseLectureRoomActivity.accessWaitTimer(activity).stop();
        } else {
            ViewUtils.setText(waitView, R.id.live_text, String.format(ResourceUtils.getString(R.string.live_room_status_countdown), TimeUtils.format(left)));
        }
    }
}
