package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.teacher.activity.TeacherLiveActivity;

/**
 * One button: the alert closes and, with the live no longer possible, so does the teacher live.
 */
public class DeviceDisconnectedDialogListener extends DialogUtils.DefaultConfirmCallback {
    private final TeacherLiveActivity activity;

    public DeviceDisconnectedDialogListener(TeacherLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getNegativeText() {
        return null;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        super.onPositiveClick(dialog);
        TeacherLiveActivity.setAlertMessage(activity, TeacherLiveActivity.AlertMessage.UNKNOWN);
        activity.finish();
    }
}
