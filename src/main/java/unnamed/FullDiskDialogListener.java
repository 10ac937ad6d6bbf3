package unnamed;

import android.app.Activity;

/**
 * The disk-full notice: one button, which closes the notice and its screen.
 */
public class FullDiskDialogListener extends LeaveOnConfirmCallback<Activity> {

    public FullDiskDialogListener(Activity activity) {
        super(activity);
    }
}
