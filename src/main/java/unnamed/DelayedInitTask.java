package unnamed;

import java.util.List;

import com.vallenix.tutor.live.lecture.LectureRoomActivity;

/**
 * Run once the lecture room has settled after it is shown: the enter-room texts collected so far
 * go to the enter-room view, and later ones go there directly.
 */
public class DelayedInitTask implements Runnable {
    private final LectureRoomActivity activity;

    public DelayedInitTask(LectureRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<String> queued = activity.messageQueue;
        if (queued == null || activity.isFinishing()) {
            return;
        }
        activity.messageQueue = null;
        for (String text : queued) {
            activity.showStatusText(text);
        }
    }
}
