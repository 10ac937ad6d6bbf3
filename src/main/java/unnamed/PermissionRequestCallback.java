/*
 * Backs the record-permission dialog. The positive button sends the user to this app's details
 * page in the system settings, and either button then reports onPermissionDone to the optional
 * callback.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.vallenix.tutor.live.helper.PermissionHelper;

/**
 * The record-permission dialog: "设置" opens the app's system settings; either button ends the
 * request for the callback.
 */
public class PermissionRequestCallback extends DialogUtils.DefaultConfirmCallback {
    private final Activity activity;
    private final PermissionHelper.RecordPermissionCallback callback;

    public PermissionRequestCallback(Activity activity, PermissionHelper.RecordPermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public String getPositiveText() {
        return "设置";
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        super.onPositiveClick(dialog);
        // The package URI makes the settings screen open on this app's own entry and not on a
        // general list.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
        done();
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        super.onNegativeClick(dialog);
        done();
    }

    /**
     * The callback may be null; the dialog then closes without telling anyone.
     */
    private void done() {
        if (callback != null) {
            callback.onPermissionDone();
        }
    }
}
