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
    public void onGestureEnd(float offset) {
    }

    @Override
    public void onGestureScroll(float offset, float step) {
    }

    @Override
    public void onLongPress() {
    }

    @Override
    public void onTouchDown() {
    }
}
