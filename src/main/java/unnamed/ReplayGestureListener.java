/*
 * Records the replay fraction at touch-down and the fraction the swipe has reached since then.
 * Each scroll step sends the clamped target to the activity's preview, and the gesture's end seeks
 * only when the target differs from the start. A single tap toggles the control bars.
 */
package unnamed;

import com.vallenix.tutor.live.engine.MediaInfo;
import com.vallenix.tutor.live.tutorial.ReplayActivity;
import com.vallenix.tutor.live.ui.GestureMaskView;

/**
 * Gestures on the replay's mask: a tap shows or hides the bars, a horizontal swipe previews a
 * new position from where the replay was at the touch, and the release seeks there.
 */
public class ReplayGestureListener implements GestureMaskView.GestureListener {
    private final ReplayActivity activity;
    private float startFraction;
    private float targetFraction;

    public ReplayGestureListener(ReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchDown() {
        MediaInfo info = ReplayActivity.mediaInfoOf(activity);
        ReplayController controller = activity.replayController;
        startFraction = 0f;
        if (info != null && info.getDuration() > 0 && controller != null) {
            // getCurrentTime is in seconds and is -1 with no media (clamped to 0), while the
            // duration is in milliseconds, hence the factor of 1000. For example, 30 s into a
            // 120000 ms replay gives 0.25.
            startFraction = Math.max(0, controller.getCurrentTime()) * 1000f / info.getDuration();
        }
        // The target starts at the start, so a touch without a scroll does not seek.
        targetFraction = startFraction;
    }

    @Override
    public void onGestureScroll(float total, float step) {
        MediaInfo info = ReplayActivity.mediaInfoOf(activity);
        if (info == null) {
            return;
        }
        ReplayActivity.setGestureActive(activity, true);
        float offset = GestureMaskView.computeScrollStep(total, info.getDuration());
        // Clamped to 0..1; for example, a start of 0.9 plus an offset of 0.2 gives 1.0.
        targetFraction = Math.max(0f, Math.min(1f, startFraction + offset));
        activity.onScrub(targetFraction, step);
    }

    @Override
    public void onGestureEnd(float total) {
        ReplayActivity.gestureMaskOf(activity).hideWard();
        ReplayActivity.setGestureActive(activity, false);
        // An unchanged target, such as after a plain tap, leaves the position alone.
        if (targetFraction != startFraction) {
            ReplayActivity.seekByFraction(activity, targetFraction);
        }
    }

    @Override
    public void onLongPress() {
    }

    @Override
    public void onSingleTap() {
        ReplayControlBar bar = ReplayActivity.controlBarOf(activity);
        if (bar.isVisible()) {
            bar.hide();
        } else {
            bar.show();
        }
    }
}
