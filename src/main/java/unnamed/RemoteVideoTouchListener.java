/*
 * Drags the teacher's video view by the finger's movement in screen coordinates. It keeps the last
 * raw touch point between events and clamps the view inside its parent on every move.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.vallenix.tutor.live.tutorial.LivePlayActivity;

/**
 * The teacher's video window is dragged with the finger, within the room's screen.
 */
public class RemoteVideoTouchListener implements View.OnTouchListener {
    private final LivePlayActivity activity;
    /**
     * The last raw screen position seen, so each MOVE shifts the view by the finger's change since
     * the previous event.
     */
    private float lastX;
    private float lastY;

    public RemoteVideoTouchListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Returning true on DOWN claims the gesture, so the MOVE events come to this
                // listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) v.getParent();
                // For example, with the view at x=100 and the finger moving from raw x=300 to 340,
                // the new x is 140.
                float x = v.getX() + event.getRawX() - lastX;
                float y = v.getY() + event.getRawY() - lastY;
                if (parent != null) {
                    // Clamps x between 0 and the parent width minus the view width; with a parent
                    // of 1000 and a view of 300, x stays in 0..700. If the view is wider than its
                    // parent, max gives 0.
                    x = Math.max(0, Math.min(x, parent.getWidth() - v.getWidth()));
                    y = Math.max(0, Math.min(y, parent.getHeight() - v.getHeight()));
                }
                v.setX(x);
                v.setY(y);
                // The reference point is updated after every move so the deltas do not add up
                // twice.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return false;
        }
    }
}
