/*
 * Closes the screen once the mobile-network confirmation is answered. The positive button hands
 * the caller RESULT_OK and the negative one RESULT_CANCELED, each after the default callback's own
 * handling runs.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The mobile-network confirmation: going on answers RESULT_OK, declining RESULT_CANCELED; either
 * closes the screen.
 */
public class MobileNetworkDialogListener extends DialogUtils.DefaultConfirmCallback {
    private final Activity activity;

    public MobileNetworkDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        super.onPositiveClick(dialog);
        // The result is set before finish so that it is the one delivered back to the caller.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        super.onNegativeClick(dialog);
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
