/*
 * Refreshes the skip-recess button from the presenter's current media position and length each
 * time it runs.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.vallenix.tutor.live.lecture.LectureReplayActivity;

/**
 * Brings the skip-recess button up to date with the replay: shown while the media plays, hidden
 * otherwise.
 */
public class SkipRecessUpdater implements Runnable {
    private final LectureReplayActivity activity;

    public SkipRecessUpdater(LectureReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Button button = LectureReplayActivity.getSkipRecessButton(activity);
        LectureReplayPresenter presenter = LectureReplayActivity.getReplayPresenter(activity);
        long position = presenter.getMediaCurrentPosition();
        long total = presenter.getMediaTotalLength();
        if (button == null) {
            return;
        }
        // Both values must be positive, so while the position or length is still 0 the button
        // stays gone. The listener is rebuilt on every run because it keeps this run's position
        // and total, and setEnabled(true) undoes the disable that a previous click applied.
        if (position > 0 && total > 0) {
            button.setVisibility(View.VISIBLE);
            button.setEnabled(true);
            button.setOnClickListener(new SkipRecessClickListener(activity, position, total));
        } else {
            button.setVisibility(View.GONE);
        }
    }
}
