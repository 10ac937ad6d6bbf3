package unnamed;

import com.vallenix.tutor.live.tutorial.ReplayActivity;

/**
 * The replay's periodic refresh: shows the controller's position and queues the next refresh.
 */
public class ProgressUpdateRunnable implements Runnable {
    private final ReplayActivity activity;

    public ProgressUpdateRunnable(ReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ReplayActivity.requestProgressSync(activity);
        ReplayActivity.requestProgressUpdate(activity);
    }
}
