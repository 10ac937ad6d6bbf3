/*
 * Gives the rank-error dialog its retry label. On confirm, the default handling runs first, then
 * the activity's play presenter is asked to load the exercise rank again.
 */
package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.live.lecture.BaseLecturePlayPresenter;
import com.vallenix.tutor.live.lecture.BaseLectureRoomActivity;

/**
 * The exercise-rank failure dialog: its confirm button loads the latest rank again.
 */
public class RankErrorRetryListener extends DialogUtils.DefaultConfirmCallback {
    private final BaseLectureRoomActivity activity;

    public RankErrorRetryListener(BaseLectureRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getPositiveText() {
        return "重试";
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        super.onPositiveClick(dialog);
        // With no presenter, the retry is dropped without notice.
        if (activity.getPlayPresenter() != null) {
            BaseLecturePlayPresenter.loadLatestExerciseRank(activity.getPlayPresenter());
        }
    }
}
