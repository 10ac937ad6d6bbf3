package unnamed;

import com.vallenix.tutor.live.ui.ProgressStrip;

/**
 * Lays a ProgressStrip's strips and point out again after its size changed.
 */
public class SizeChangeRunnable implements Runnable {
    private final ProgressStrip strip;

    public SizeChangeRunnable(ProgressStrip strip) {
        this.strip = strip;
    }

    @Override
    public void run() {
        strip.updateLayout();
        strip.requestLayout();
    }
}
