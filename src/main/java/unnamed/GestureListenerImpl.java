package unnamed;

import com.vallenix.tutor.live.small.SmallReplayActivity;
import com.vallenix.tutor.live.ui.GestureMaskView;

/**
 * Gestures over the replay: a single tap shows or hides the control bars.
 */
public class GestureListenerImpl implements GestureMaskView.GestureListener {
    private final SmallReplayActivity activity;

    public GestureListenerImpl(SmallReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleTap() {
        activity.toggleControls();
    }

    @Override
    public void onGestureEnd(float f) {
    }

    @Override
    public void onGestureScroll(float f, float f2) {
    }

    @Override
    public void onLongPress() {
    }

    @Override
    public void onTouchDown() {
    }
}
