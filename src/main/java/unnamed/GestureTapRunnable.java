package unnamed;

import com.vallenix.tutor.live.ui.GestureMaskView;

/**
 * Runs 350 ms after a tap on a GestureMaskView: with no second press in that time the tap is a
 * single tap for the listener; either way the press times start over.
 */
public class GestureTapRunnable implements Runnable {
    private final GestureMaskView view;

    public GestureTapRunnable(GestureMaskView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (GestureMaskView.getSecondDownTime(view) == 0 && GestureMaskView.getGestureListener(view) != null) {
            GestureMaskView.getGestureListener(view).onSingleTap();
        }
        GestureMaskView.setFirstDownTime(view, 0);
        GestureMaskView.setSecondDownTime(view, 0);
    }
}
