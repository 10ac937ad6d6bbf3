/*
 * Keeps the class clock and page label in two text views added at runtime to the head and bottom
 * bars. startTimer or resetTimer set the times and redraw, and the main-thread tick then adds one
 * second and redraws each second until the next reset.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

/**
 * The tutorial room's head and bottom bars: shown or hidden together, the class time (elapsed
 * of planned, ticking each second once started) in the head bar and the page in the bottom bar.
 */
public class BarController extends ScreenshotBar {
    private static final long SECOND = 1000;

    private final TextView timeView;
    private final TextView pageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long elapsed;
    private long total;
    /**
     * Reposts itself after every run, so it keeps counting until resetTimer removes it. Nothing
     * stops it at total, so elapsed can pass the planned length.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed += SECOND;
            showTime();
            handler.postDelayed(this, SECOND);
        }
    };

    /**
     * A bar that is not a ViewGroup gets no text view, which is why every setter checks for null.
     */
    public BarController(View headBar, View bottomBar, boolean visible) {
        super(headBar, bottomBar, visible);
        timeView = addText(headBar);
        pageView = addText(bottomBar);
    }

    private static TextView addText(View bar) {
        if (!(bar instanceof ViewGroup)) {
            return null;
        }
        TextView text = new TextView(bar.getContext());
        ((ViewGroup) bar).addView(text);
        return text;
    }

    public void setPageText(String text) {
        if (pageView != null) {
            pageView.setText(text);
        }
    }

    public void setVisible(boolean visible) {
        setBarsShown(visible);
    }

    public void show() {
        setVisible(true);
    }

    /** Times are in milliseconds. */
    public void startTimer(long elapsed, long total) {
        resetTimer(elapsed, total);
        // The first tick comes one second after the start, not at once.
        handler.postDelayed(tick, SECOND);
    }

    public void resetTimer(long elapsed, long total) {
        // Stops any tick chain already running, so calling startTimer twice does not count two
        // seconds per second.
        handler.removeCallbacks(tick);
        // Negative times are clamped to zero.
        this.elapsed = Math.max(0, elapsed);
        this.total = Math.max(0, total);
        showTime();
    }

    private void showTime() {
        if (timeView != null) {
            timeView.setText(format(elapsed) + "/" + format(total));
        }
    }

    private static String format(long millis) {
        // For example, 3725000 ms is 3725 s, printed as "01:02:05". Hours do not wrap, so 100
        // hours prints as "100:00:00". Locale.US keeps the digits ASCII.
        long seconds = millis / SECOND;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
