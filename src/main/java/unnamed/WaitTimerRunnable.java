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
        showCountdown(waitView, BaseLectureRoomActivity.accessWaitStartTime(activity) - activity.getServerTime(),
                BaseLectureRoomActivity.accessWaitTimer(activity));
    }

    /**
     * Shows in view the time left; under a second left, the "waiting for the teacher" text, and the
     * timer stops.
     */
    public static void showCountdown(View view, long left, CountdownTimer timer) {
        if (left < 1000) {
            ViewUtils.setText(view, R.id.live_text, ResourceUtils.getString(R.string.live_room_status_wait_teacher_start));
            timer.stop();
        } else {
            ViewUtils.setText(view, R.id.live_text, String.format(ResourceUtils.getString(R.string.live_room_status_countdown), TimeUtils.format(left)));
        }
    }
}
