package unnamed;

import com.vallenix.tutor.live.module.BeautifyPanel;

/**
 * Sets the beautify panel's smooth seek bar to the stored smooth degree.
 */
public class SmoothPostRunnable implements Runnable {
    private final BeautifyPanel panel;

    public SmoothPostRunnable(BeautifyPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        BeautifyPanel.getSmoothSeekBar(panel).setProgress(BeautifyPanel.readDegree("smooth_degree"));
    }
}
