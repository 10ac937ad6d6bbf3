/*
 * Wraps one translucent, title-less Dialog holding the loading layout; show and dismiss act only
 * when the dialog is not already in the wanted state, so a second call in a row does nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import com.zensazo.tutor.teacher.R;

/**
 * A loading dialog built once and shown again on each show call. The listeners hear it shown and
 * dismissed.
 */
public class LoadingDialog {
    private final Dialog dialog;

    public LoadingDialog(Activity activity, DialogInterface.OnShowListener showListener,
                         DialogInterface.OnDismissListener dismissListener) {
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.view_loading_dialog, null));
        // Touches outside never close it; only back can, and only after show(true).
        dialog.setCanceledOnTouchOutside(false);
        // Either listener may be null, as LoadDialogDelegate passes.
        dialog.setOnShowListener(showListener);
        dialog.setOnDismissListener(dismissListener);
    }

    public void show(boolean cancelable) {
        dialog.setCancelable(cancelable);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
