package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.live.tutorial.LivePlayActivity;

/**
 * Without the recording permission the tutorial room can't be used: the tip's one button leaves it.
 */
public class PermissionRationaleListener extends DialogUtils.DefaultConfirmCallback {
    private final LivePlayActivity activity;

    public PermissionRationaleListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getNegativeText() {
        return null;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        super.onPositiveClick(dialog);
        activity.finishWithReason("noRecordPermission");
    }
}
