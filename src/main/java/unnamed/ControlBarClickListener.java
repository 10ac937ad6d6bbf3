/*
 * Toggles the lecture replay between playing and paused through the activity's presenter, then
 * starts the bars' hide countdown again.
 */
package unnamed;

import android.view.View;

import com.vallenix.tutor.live.lecture.LectureReplayActivity;

/**
 * The lecture replay's play button: pauses a playing replay or plays a paused one.
 */
public class ControlBarClickListener implements View.OnClickListener {
    private final LectureReplayActivity activity;

    public ControlBarClickListener(LectureReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LectureReplayPresenter presenter = LectureReplayActivity.getReplayPresenter(activity);
        if (presenter.isPlaying()) {
            presenter.pause();
        } else {
            presenter.play();
        }
        // The bar controller may be null; when there is one, the bars are set to hide again after
        // the tap instead of staying up.
        if (activity.getBarController() != null) {
            activity.getBarController().scheduleHide();
        }
    }
}
