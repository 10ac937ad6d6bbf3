package unnamed;

import android.app.Activity;
import android.view.View;

import com.vallenix.tutor.live.helper.ScreenshotHelper;

/**
 * A room's screenshot button: disabled while the capture runs (the room's onCaptured enables it
 * again); the room hears the capture's result.
 */
public class ScreenshotClickListener implements View.OnClickListener {
    private final Activity activity;
    private final View screenshotView;

    public ScreenshotClickListener(Activity activity, View screenshotView) {
        this.activity = activity;
        this.screenshotView = screenshotView;
    }

    @Override
    public void onClick(View v) {
        screenshotView.setEnabled(false);
        ScreenshotHelper.takeScreenshot(activity, activity instanceof ScreenshotHelper.ScreenshotCallback
                ? (ScreenshotHelper.ScreenshotCallback) activity : null);
    }
}
