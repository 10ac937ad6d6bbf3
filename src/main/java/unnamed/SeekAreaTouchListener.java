package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.vallenix.tutor.live.module.BeautifyPanel;

/**
 * Keeps touches on the seek bars' area from reaching the cover behind it, which would close the
 * panel.
 */
public class SeekAreaTouchListener implements View.OnTouchListener {
    private final BeautifyPanel panel;

    public SeekAreaTouchListener(BeautifyPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
