package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * A dialog with only the confirm button, which closes the dialog and then leaves its screen
 * through leave() (by default, finishing it).
 */
public class LeaveOnConfirmCallback<A extends Activity> extends DialogUtils.DefaultConfirmCallback {
    protected final A activity;

    public LeaveOnConfirmCallback(A activity) {
        this.activity = activity;
    }

    @Override
    public String getNegativeText() {
        return null;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        super.onPositiveClick(dialog);
        leave();
    }

    protected void leave() {
        activity.finish();
    }
}
