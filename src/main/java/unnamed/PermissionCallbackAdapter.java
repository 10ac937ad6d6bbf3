package unnamed;

import com.vallenix.tutor.live.helper.PermissionHelper;

/**
 * Lets a permission callback hear the end of the record-permission dialog.
 */
public class PermissionCallbackAdapter implements PermissionHelper.RecordPermissionCallback {
    private final PermissionHelper.PermissionCallback callback;

    public PermissionCallbackAdapter(PermissionHelper.PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPermissionDone() {
        if (callback != null) {
            callback.onPermissionGranted();
        }
    }
}
