/*
 * Keeps the strip's point centred under the finger and clamped to the track on every touch event.
 * It redraws during down and move, and seeks on up.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.vallenix.tutor.live.ui.ProgressStrip;

/**
 * Drags a ProgressStrip's point with the finger, kept on the track, and seeks when the finger
 * lifts.
 */
public class StripTouchListener implements View.OnTouchListener {
    private final ProgressStrip strip;

    public StripTouchListener(ProgressStrip strip) {
        this.strip = strip;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int pointWidth = ProgressStrip.getPointView(strip).getWidth();
        // This is the largest left offset at which the point does not overhang the track. It is
        // zero when the track is narrower than the point.
        int max = Math.max(0, ProgressStrip.getTrackWidth(strip) - pointWidth);
        // The offset is the finger position minus half the point's width. For example, x=130 with
        // a 20-wide point gives 120, and a 300-wide track gives max=280, so the offset stays 120.
        int width = (int) (event.getX() - pointWidth / 2f);
        ProgressStrip.setProgressWidth(strip, Math.max(0, Math.min(max, width)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                strip.updateLayout();
                strip.requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                ProgressStrip.performSeek(strip);
                strip.requestLayout();
                break;
            default:
                break;
        }
        // Every event is consumed, so the strip keeps the gesture through to the lift.
        return true;
    }
}
