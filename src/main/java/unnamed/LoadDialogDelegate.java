/*
 * Builds one LoadingDialog on the first show and reuses it afterwards; show does nothing once the
 * activity is finishing, and hide does nothing until a dialog exists.
 */
package unnamed;

import android.app.Activity;

import com.vallenix.tutor.live.keynote.KeynoteView;

/**
 * Shows a room keynote's loading as the loading dialog over the room.
 */
public class LoadDialogDelegate implements KeynoteView.LoadDialogDelegate {
    private final Activity activity;
    private LoadingDialog loadingDialog;

    public LoadDialogDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, null, null);
        }
        // Always shown cancelable, so the back key can close it.
        loadingDialog.show(true);
    }

    @Override
    public void hide() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
