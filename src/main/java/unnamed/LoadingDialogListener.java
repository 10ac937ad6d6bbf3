/*
 * On dismiss of the lecture replay's loading dialog, fetches the activity's enter-room controller
 * through LectureReplayActivity's static accessor and hides it, doing nothing when the activity
 * has none.
 */
package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.live.lecture.LectureReplayActivity;

/**
 * The lecture replay's loading dialog gone: the enter-room view goes with it.
 */
public class LoadingDialogListener implements DialogInterface.OnDismissListener {
    private final LectureReplayActivity activity;

    public LoadingDialogListener(LectureReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EnterRoomController enterRoom = LectureReplayActivity.getEnterRoomController(activity);
        if (enterRoom != null) {
            enterRoom.hide();
        }
    }
}
