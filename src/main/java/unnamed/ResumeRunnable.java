package unnamed;

import com.vallenix.tutor.live.small.SmallLiveActivity;

/**
 * The small-class room's delayed resume: enters the room unless the screen is already closing.
 */
public class ResumeRunnable implements Runnable {
    private final SmallLiveActivity activity;

    public ResumeRunnable(SmallLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.enterRoom();
        }
    }
}
