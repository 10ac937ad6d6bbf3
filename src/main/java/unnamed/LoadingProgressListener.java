package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.live.lecture.LectureReplayActivity;

import java.util.List;

/**
 * The lecture replay's loading dialog shown: the enter-room view shows the status texts queued so
 * far, and later ones as they come.
 */
public class LoadingProgressListener implements DialogInterface.OnShowListener {
    private final LectureReplayActivity activity;

    public LoadingProgressListener(LectureReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        EnterRoomController enterRoom = LectureReplayActivity.getEnterRoomController(activity);
        List pending = LectureReplayActivity.getPendingMessages(activity);
        if (enterRoom == null || pending == null) {
            return;
        }
        LectureReplayActivity.setPendingMessages(activity, null);
        for (Object text : pending) {
            enterRoom.showStatus((String) text);
        }
    }
}
