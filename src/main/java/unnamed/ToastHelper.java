/*
 * Shows one alert dialog per helper on a main-thread handler. show cancels any pending or visible
 * box and then posts the new one after the delay; dismiss cancels both stages. The pending and
 * dialog fields hold that state, so an instance never keeps more than one box alive.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * A room's message box: one at a time, shown after a short delay so that a message dismissed
 * at once never flashes up.
 */
public class ToastHelper {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private Runnable pending;

    public ToastHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(final String message, final String title, long delay, final DialogInterface.OnDismissListener onDismiss) {
        // Dismissing a box that is already shown fires that box's own dismiss listener before the
        // new one is scheduled.
        dismiss();
        pending = new Runnable() {
            @Override
            public void run() {
                // Cleared first, so a later dismiss does not try to remove a runnable that has
                // already run.
                pending = null;
                // No box is built for a finishing activity; dialog then stays null and isShowing
                // reports false.
                if (activity.isFinishing()) {
                    return;
                }
                dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).create();
                dialog.setOnDismissListener(onDismiss);
                dialog.show();
            }
        };
        handler.postDelayed(pending, delay);
    }

    public boolean isShowing() {
        // False during the delay, before the box has been built.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
