package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The disk-full notice: one button, which closes the notice and its screen.
 */
public class FullDiskDialogListener extends DialogUtils.DefaultConfirmCallback {
    private final Activity activity;

    public FullDiskDialogListener(Activity activity) {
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
