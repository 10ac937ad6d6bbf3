package unnamed;

import com.vallenix.tutor.live.lecture.LectureReplayActivity;

/**
 * Runs a moment after the lecture replay is shown again: the room is ready, so the replay starts,
 * or goes on where it was paused.
 */
public class ResumeTask implements Runnable {
    private final LectureReplayActivity activity;

    public ResumeTask(LectureReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.onRoomReady();
        }
    }
}
