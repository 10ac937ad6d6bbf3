/*
 * Confirming the exit dialog leaves the tutorial room, giving "userExit" as the reason.
 */
package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.live.tutorial.LivePlayActivity;

/**
 * Confirming leaves the tutorial room.
 */
public class ConfirmExitListener extends DialogUtils.DefaultConfirmCallback {
    private final LivePlayActivity activity;

    public ConfirmExitListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        // The parent's positive handling runs first, before the activity finishes.
        super.onPositiveClick(dialog);
        activity.finishWithReason("userExit");
    }
}
