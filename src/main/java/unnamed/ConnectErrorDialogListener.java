package unnamed;

import com.vallenix.tutor.teacher.activity.CaptureActivity;

/**
 * The connect-error dialog: one button, which closes the dialog and the capture screen.
 */
public class ConnectErrorDialogListener extends LeaveOnConfirmCallback<CaptureActivity> {

    public ConnectErrorDialogListener(CaptureActivity activity) {
        super(activity);
    }
}
