package com.vallenix.tutor.live.small;

import android.view.View;

import com.vallenix.tutor.live.helper.ScreenshotHelper;

/**
 * The room's screenshot button: hides the bars, then captures the room; the activity, as the
 * capture's callback, restores the bars once the capture is saved.
 */
public class ScreenshotClickListener implements View.OnClickListener {
    private final BaseSmallActivity activity;
    private final View screenshot;

    public ScreenshotClickListener(BaseSmallActivity activity, View screenshot) {
        this.activity = activity;
        this.screenshot = screenshot;
    }

    @Override
    public void onClick(View v) {
        if (activity.controlBars != null) {
            activity.controlBars.hideForScreenshot();
        }
        ScreenshotHelper.takeScreenshot(activity, activity);
    }
}
