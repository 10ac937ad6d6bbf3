package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.teacher.activity.CaptureActivity;

/**
 * The connect-error dialog: one button, which closes the dialog and the capture screen.
 */
public class ConnectErrorDialogListener extends DialogUtils.DefaultConfirmCallback {
    private final CaptureActivity activity;

    public ConnectErrorDialogListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getNegativeText() {
        return null;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        super.onPositiveClick(dialog);
        activity.finish();
    }
}
