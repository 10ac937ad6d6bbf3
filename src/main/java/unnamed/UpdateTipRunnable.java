/*
 * Runnable that, each time it runs, makes the status tip helper refresh its shown tip through the
 * helper's static accessor.
 */
package unnamed;

import com.vallenix.tutor.live.helper.StatusTipHelper;

/**
 * Shows the StatusTipHelper's highest-priority active tip.
 */
public class UpdateTipRunnable implements Runnable {
    private final StatusTipHelper helper;

    public UpdateTipRunnable(StatusTipHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        StatusTipHelper.accessUpdateTip(helper);
    }
}
