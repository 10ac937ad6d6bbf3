/*
 * Shows one loading dialog at a time for a fragment, either at once or after a delay through a
 * Handler. Each show first calls dismissDialog, which closes the current dialog and drops any
 * pending delayed show, so a later call replaces an earlier one. Nothing is shown unless the
 * fragment is attached to an activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.Fragment;

public class DialogController {
    private Dialog dialog;
    /**
     * Bound to the constructing thread's Looper, so delayed shows run on that thread, and
     * construction needs a thread with a Looper.
     */
    private Handler handler = new Handler();

    /**
     * Pending delayed-show runnable, or null when none is scheduled.
     */
    private Runnable dismissTask;
    private Fragment fragment;

    public DialogController(Fragment fragment) {
        this.fragment = fragment;
    }

    public Dialog showDialog(final String title, final int msgId) {
        return showDialog(title, ResourceUtils.getString(msgId), null);
    }

    /**
     * Shows a dialog without a cancel listener.
     *
     * @param title Title of Dialog.
     * @param msg   Content of Dialog
     */
    public Dialog showDialog(final String title, final String msg) {
        return showDialog(title, msg, null);
    }

    /**
     * Shows a dialog with the translucent theme.
     */
    public Dialog showDialog(final String title,final String msg, final DialogInterface.OnCancelListener onCancelListener) {
        return showDialogWithTheme(title, msg, onCancelListener,
                android.R.style.Theme_Translucent_NoTitleBar);
    }

    public Dialog showDialogWithTheme(final String title, final String msg,
                                      final DialogInterface.OnCancelListener onCancelListener, int theme) {
        dismissDialog();
        Dialog ret = null;
        if (fragment != null && !fragment.isDetached() && fragment.getActivity() != null) {
            dialog = DialogUtils.createLoadingDialog(fragment.getActivity(),
                    title,
                    msg,
                    theme);
            // Only with a listener is the dialog made cancelable; otherwise its cancelable setting
            // is whatever DialogUtils gave it.
            if (onCancelListener != null) {
                dialog.setCancelable(true);
                dialog.setOnCancelListener(onCancelListener);
            }
            ret = dialog;
        }

        return ret;
    }

    public Dialog showDelayedDialog(final String title, final int msgId, final long delay,
                                    final DialogInterface.OnCancelListener onCancelListener) {
        return showDelayedDialog(title, ResourceUtils.getString(msgId), delay, onCancelListener);
    }

    /**
     * Shows the dialog after the given delay.
     */
    public Dialog showDelayedDialog(final String title,final String msg, final long delay,
                       final DialogInterface.OnCancelListener onCancelListener ) {
        // Drops any earlier pending show, so only the latest delay takes effect.
        handler.removeCallbacks(dismissTask);
        dismissTask = new Runnable() {
            @Override
            public void run() {
                showDialog(title,msg, onCancelListener);
            }
        };
        handler.postDelayed(dismissTask, delay);
        // Returns the dialog current at call time, which is null or the previous dialog, not the
        // one shown after the delay.
        return dialog;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()
                && fragment.getActivity() != null && !fragment.isDetached()) {
            dialog.dismiss();
            dialog.hide();
            dialog = null;
        }
        if (dismissTask != null) {
            handler.removeCallbacks(dismissTask, null);
            dismissTask = null;
        }
    }
}
