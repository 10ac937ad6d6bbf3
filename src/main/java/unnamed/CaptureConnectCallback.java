package unnamed;

import com.vallenix.tutor.teacher.activity.CaptureActivity;

/**
 * After a scan: a made connection closes the capture screen, a failed one shows the error dialog.
 */
public class CaptureConnectCallback implements DeviceConnector.Callback {
    private final CaptureActivity activity;

    public CaptureConnectCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        activity.finish();
    }

    @Override
    public void onFailed() {
        CaptureActivity.showConnectError(activity, activity);
    }
}
