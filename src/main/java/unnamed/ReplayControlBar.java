package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The bars of a replay: the tutorial room's bars, whose clock shows the play position of the
 * replay's length; in replay mode they hide themselves 5 s after the last interaction.
 */
public class ReplayControlBar extends BarController {
    private static final long HIDE_DELAY = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideTask = this::hide;
    private boolean visible;
    private boolean replayMode;

    public ReplayControlBar(View headBar, View bottomBar, boolean visible) {
        super(headBar, bottomBar, visible);
        this.visible = visible;
    }

    public void setReplayMode(boolean replayMode) {
        this.replayMode = replayMode;
        if (replayMode) {
            show();
        }
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        super.setVisible(visible);
    }

    @Override
    public void show() {
        super.show();
        delayHide();
    }

    public void hide() {
        handler.removeCallbacks(hideTask);
        setVisible(false);
    }

    /** Restarts the auto-hide countdown of shown bars; only a replay hides its bars by itself. */
    public void delayHide() {
        handler.removeCallbacks(hideTask);
        if (replayMode && visible) {
            handler.postDelayed(hideTask, HIDE_DELAY);
        }
    }

    /** The play position of the replay's length, both in milliseconds. */
    public void setTime(long millis, long duration) {
        resetTimer(Math.min(millis, duration), duration);
    }

    public void setPage(String pageText) {
        setPageText(pageText);
    }
}
