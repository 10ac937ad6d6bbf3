/*
 * Handles the two buttons of the teacher live's exit confirmation. Each button first runs the
 * default handling and resets the activity's alert message to UNKNOWN, and only the positive
 * button then finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.teacher.activity.TeacherLiveActivity;

/**
 * Confirming leaves the teacher live; cancelling keeps it going.
 */
public class ExitConfirmDialogListener extends DialogUtils.DefaultConfirmCallback {
    private final TeacherLiveActivity activity;

    public ExitConfirmDialogListener(TeacherLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        super.onPositiveClick(dialog);
        TeacherLiveActivity.setAlertMessage(activity, TeacherLiveActivity.AlertMessage.UNKNOWN);
        activity.finish();
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        super.onNegativeClick(dialog);
        TeacherLiveActivity.setAlertMessage(activity, TeacherLiveActivity.AlertMessage.UNKNOWN);
    }
}
