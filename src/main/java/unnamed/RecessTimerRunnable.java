package unnamed;

import com.vallenix.tutor.live.lecture.BaseLectureRoomActivity;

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
        WaitTimerRunnable.showCountdown(activity.exceptionView,
                BaseLectureRoomActivity.accessRecessEndTime(activity) - activity.getServerTime(),
                BaseLectureRoomActivity.accessRecessTimer(activity));
    }
}
