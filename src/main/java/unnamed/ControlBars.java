package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The room's head and foot bars: a tap toggles them, they hide by themselves 5 s after being
 * shown, and they are hidden while a screenshot is taken and restored afterwards.
 */
public class ControlBars implements Runnable {
    private static final long HIDE_DELAY = 5000;

    private final View headBar;
    private final View footBar;
    private final View screenshot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean visible = true;

    public ControlBars(View headBar, View footBar, View screenshot) {
        this.headBar = headBar;
        this.footBar = footBar;
        this.screenshot = screenshot;
        resetHideTimer();
    }

    public void toggle() {
        setVisible(!visible);
    }

    /** Shows the bars again and restarts the hide timer. */
    public void reset() {
        setVisible(true);
    }

    /** Hides every bar, the screenshot button included, for a clean capture. */
    public void hideForScreenshot() {
        cancelHideTimer();
        apply(headBar, false);
        apply(footBar, false);
        apply(screenshot, false);
    }

    /** Puts the bars back as they were before the screenshot. */
    public void restore() {
        apply(screenshot, true);
        setVisible(visible);
    }

    public void resetHideTimer() {
        cancelHideTimer();
        if (visible) {
            handler.postDelayed(this, HIDE_DELAY);
        }
    }

    public void cancelHideTimer() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        setVisible(false);
    }

    private void setVisible(boolean visible) {
        this.visible = visible;
        apply(headBar, visible);
        apply(footBar, visible);
        resetHideTimer();
    }

    private static void apply(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
