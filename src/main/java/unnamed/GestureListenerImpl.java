package unnamed;

import com.vallenix.tutor.live.small.SmallReplayActivity;
import com.vallenix.tutor.live.ui.GestureMaskView;

/**
 * Gestures over the replay: a single tap shows or hides the control bars, a horizontal swipe
 * drags the position from where the replay was at the touch, and the release seeks there.
 */
public class GestureListenerImpl implements GestureMaskView.GestureListener {
    private final SmallReplayActivity activity;
    private float startFraction;
    private float targetFraction;

    public GestureListenerImpl(SmallReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleTap() {
        activity.toggleControls();
    }

    @Override
    public void onGestureEnd(float offset) {
        activity.onGestureDragEnd(startFraction, targetFraction);
    }

    @Override
    public void onGestureScroll(float offset, float step) {
        long duration = activity.getDuration();
        if (duration <= 0) {
            return;
        }
        targetFraction = Math.max(0f, Math.min(1f, startFraction + GestureMaskView.computeScrollStep(offset, duration)));
        activity.onGestureDrag(startFraction, targetFraction);
    }

    @Override
    public void onLongPress() {
    }

    @Override
    public void onTouchDown() {
        long duration = activity.getDuration();
        startFraction = duration > 0 ? activity.getPlayProgress() * 1f / duration : 0f;
        targetFraction = startFraction;
    }
}
