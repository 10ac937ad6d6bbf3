package unnamed;

import com.vallenix.tutor.teacher.activity.TeacherLiveActivity;

/**
 * One button: the alert closes and, with the live no longer possible, so does the teacher live.
 */
public class AuthenticationFailedDialogListener extends DeviceDisconnectedDialogListener {

    public AuthenticationFailedDialogListener(TeacherLiveActivity activity) {
        super(activity);
    }
}
