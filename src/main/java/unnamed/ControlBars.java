package unnamed;

import android.view.View;

/**
 * The room's head and foot bars: a tap toggles them, they hide by themselves 5 s after being
 * shown, and the screenshot button is disabled while a screenshot is taken.
 */
public class ControlBars extends ScreenshotBar {

    public ControlBars(View headBar, View footBar, View screenshot) {
        super(headBar, footBar, true);
        setScreenshotView(screenshot);
        resetHideTimer();
    }

    public void toggle() {
        toggleBars();
        resetHideTimer();
    }

    /** Shows the bars again and restarts the hide timer. */
    public void reset() {
        setBarsShown(true);
        resetHideTimer();
    }

    /** The screenshot is done: its button works again. */
    public void restore() {
        resetScreenshot();
    }

    public void resetHideTimer() {
        if (isShown()) {
            scheduleHide();
        } else {
            cancelHide();
        }
    }

    public void cancelHideTimer() {
        cancelHide();
    }
}
