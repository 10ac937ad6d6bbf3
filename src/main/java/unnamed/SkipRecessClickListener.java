package unnamed;

import android.view.View;

import com.vallenix.tutor.live.lecture.BaseLectureRoomActivity;
import com.vallenix.tutor.live.lecture.LectureReplayActivity;

/**
 * The lecture replay's skip-recess button: moves the replay from where it was when the recess view
 * was built to the end of the recess.
 */
public class SkipRecessClickListener implements View.OnClickListener {
    private final LectureReplayActivity activity;
    private final long position;
    private final long total;

    public SkipRecessClickListener(LectureReplayActivity activity, long position, long total) {
        this.activity = activity;
        this.position = position;
        this.total = total;
    }

    @Override
    public void onClick(View v) {
        long recessLeft = BaseLectureRoomActivity.accessRecessEndTime(activity) - activity.getServerTime();
        long target = Math.min(total, position + Math.max(0, recessLeft));
        v.setEnabled(false);
        LectureReplayActivity.dispatchProgress(activity, target, total);
    }
}
