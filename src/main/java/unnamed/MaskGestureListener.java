/*
 * Turns touches on the replay mask into playback control. onTouchDown stores the playback position
 * as a fraction of the media length in startFraction, onGestureScroll moves targetFraction away
 * from that point and reports the range to the presenter, and onGestureEnd seeks to
 * targetFraction. The two fields live across one gesture, so a drag relies on onTouchDown having
 * run first.
 */
package unnamed;

import com.vallenix.tutor.live.lecture.LectureReplayActivity;
import com.vallenix.tutor.live.ui.GestureMaskView;

/**
 * Gestures on the lecture replay's mask: a tap shows or hides the bars, a horizontal swipe drags
 * the position from where the replay was at the touch (shown with the ward), and the release
 * seeks there.
 */
public class MaskGestureListener implements GestureMaskView.GestureListener {
    private final LectureReplayActivity activity;
    private float startFraction;
    private float targetFraction;

    public MaskGestureListener(LectureReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchDown() {
        LectureReplayPresenter presenter = LectureReplayActivity.getReplayPresenter(activity);
        long total = presenter.getMediaTotalLength();
        // For example, position 30000 of a 120000-long media gives 0.25; a length of zero or less
        // gives 0, so nothing is divided by it.
        startFraction = total > 0 ? presenter.getMediaCurrentPosition() * 1f / total : 0f;
        // Resetting the target here means a touch with no scroll leaves both fractions equal, and
        // onGestureEnd then seeks nothing.
        targetFraction = startFraction;
    }

    @Override
    public void onGestureScroll(float offset, float step) {
        LectureReplayPresenter presenter = LectureReplayActivity.getReplayPresenter(activity);
        long total = presenter.getMediaTotalLength();
        if (total <= 0) {
            return;
        }
        LectureReplayActivity.setSyncEnabled(activity, true);
        // The step is added to the fraction taken at touch-down, not to the last target, and the
        // sum is clamped to 0..1, so a drag past either end stops there.
        targetFraction = Math.max(0f, Math.min(1f, startFraction + GestureMaskView.computeScrollStep(offset, total)));
        presenter.updateRange(startFraction, targetFraction);
    }

    @Override
    public void onGestureEnd(float offset) {
        LectureReplayActivity.getMaskView(activity).hideWard();
        LectureReplayActivity.setSyncEnabled(activity, false);
        long total = LectureReplayActivity.getReplayPresenter(activity).getMediaTotalLength();
        if (total > 0 && targetFraction != startFraction) {
            // For example, a target of 0.5 on a length of 120000 seeks to 60000; the cast drops
            // any fractional part.
            LectureReplayActivity.dispatchProgress(activity, (long) (targetFraction * total), total);
        }
    }

    @Override
    public void onLongPress() {
    }

    @Override
    public void onSingleTap() {
        if (activity.getBarController() != null) {
            activity.getBarController().toggleBars();
        }
    }
}
