package unnamed;

import android.view.View;

import com.vallenix.tutor.live.small.SmallLiveActivity;

/**
 * Enables the hands-up button again once the pause after a raise is over.
 */
public class HandsUpRunnable implements Runnable {
    private final View view;

    public HandsUpRunnable(SmallLiveActivity activity, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
