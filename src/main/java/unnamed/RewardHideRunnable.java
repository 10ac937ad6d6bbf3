/*
 * Starts the fade animation that RewardView supplies for the view given at construction.
 */
package unnamed;

import com.vallenix.tutor.live.ui.RewardView;

/**
 * Fades a shown reward out.
 */
public class RewardHideRunnable implements Runnable {
    private final RewardView view;

    public RewardHideRunnable(RewardView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.startAnimation(RewardView.getFadeAnimation(view));
    }
}
