package unnamed;

import com.vallenix.tutor.teacher.activity.TeacherLiveActivity;

/**
 * One button: the alert closes and, with the live no longer possible, so does the teacher live.
 */
public class DeviceDisconnectedDialogListener extends LeaveOnConfirmCallback<TeacherLiveActivity> {

    public DeviceDisconnectedDialogListener(TeacherLiveActivity activity) {
        super(activity);
    }

    @Override
    protected void leave() {
        TeacherLiveActivity.setAlertMessage(activity, TeacherLiveActivity.AlertMessage.UNKNOWN);
        super.leave();
    }
}
