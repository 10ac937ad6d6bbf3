package unnamed;

import com.vallenix.tutor.live.small.SmallReplayActivity;

/**
 * The replay's delayed start after the screen resumes: enters the recorded room unless the screen
 * is already closing.
 */
public class ShowLoadingTask implements Runnable {
    private final SmallReplayActivity activity;

    public ShowLoadingTask(SmallReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.enterRoom();
        }
    }
}
