package unnamed;

import com.vallenix.tutor.live.helper.StatusTipHelper;

/**
 * Hides the status tip of a StatusTipHelper.
 */
public class HideTipRunnable implements Runnable {
    private final StatusTipHelper helper;

    public HideTipRunnable(StatusTipHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.hideTip();
    }
}
