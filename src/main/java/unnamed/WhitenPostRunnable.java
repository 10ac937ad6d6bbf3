package unnamed;

import com.vallenix.tutor.live.module.BeautifyPanel;

/**
 * Sets the beautify panel's whiten seek bar to the stored whiten degree.
 */
public class WhitenPostRunnable implements Runnable {
    private final BeautifyPanel panel;

    public WhitenPostRunnable(BeautifyPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        BeautifyPanel.getWhitenSeekBar(panel).setProgress(BeautifyPanel.readDegree("whiten_degree"));
    }
}
