package unnamed;

import android.view.View;

/**
 * The room's head and bottom bars with the screenshot button: a tap on the content shows them or
 * hides them.
 */
public class ScreenshotBar {
    private final View headBar;
    private final View bottomBar;
    private boolean shown;
    private View screenshotView;

    public ScreenshotBar(View headBar, View bottomBar, boolean shown) {
        this.headBar = headBar;
        this.bottomBar = bottomBar;
        setBarsShown(shown);
    }

    public void setScreenshotView(View screenshotView) {
        this.screenshotView = screenshotView;
    }

    public void resetScreenshot() {
        if (screenshotView != null) {
            screenshotView.setEnabled(true);
        }
    }

    public void toggleBars() {
        setBarsShown(!shown);
    }

    public void hideBars() {
        setBarsShown(false);
    }

    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    private final Runnable hideTask = this::hideBars;

    /** Hides the bars 5 s from now, unless asked again or cancelled before. */
    public void scheduleHide() {
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, 5000);
    }

    public void cancelHide() {
        handler.removeCallbacks(hideTask);
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Shows the bars again as they were (after returning from another screen).
     */
    public void refresh() {
        setBarsShown(shown);
    }

    protected void setBarsShown(boolean shown) {
        this.shown = shown;
        int visibility = shown ? View.VISIBLE : View.GONE;
        if (headBar != null) {
            headBar.setVisibility(visibility);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(visibility);
        }
    }
}
