/*
 * Shows a second-confirmation dialog whose type comes from a string reason in the launch intent:
 * either a mobile-network prompt or a low-storage prompt before downloading continues. onCreate
 * removes the title, asks for outside-touch events and passes the reason to handleCausedReason.
 * onTouchEvent consumes outside touches and onBackPressed does nothing, so the dialog listeners
 * are the way out, while an unrecognised reason finishes at once.
 */
package com.vallenix.tutor.live.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import unnamed.DialogHelper;
import unnamed.FullDiskDialogListener;
import unnamed.MobileNetworkDialogListener;
import unnamed.MobileNetworkHelper;

/**
 * 显示二次确认提醒(如流量，磁盘空间不足等)的Activity。
 * Activity的启动需要设置{@link #EXTRA_CAUSED_REASON}参数，用以区分是什么场景下的提醒，以便Activity显示相应的样式。
 */
public class ConfirmDialogActivity extends Activity {
    private static final String EXTRA_CAUSED_REASON = "com.vallenix.tutor.live.activity.ConfirmDialogActivity.causedReason";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With this flag, a touch outside the window arrives as ACTION_OUTSIDE, which onTouchEvent
        // then consumes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        if (getIntent() != null) {
            String causedReason = getIntent().getStringExtra(EXTRA_CAUSED_REASON);
            handleCausedReason(causedReason);
        }
    }

    private void handleCausedReason(String causedReason) {
        // A missing extra returns here without showing a dialog and without finishing.
        if (causedReason == null) {
            return;
        }
        switch (causedReason) {
            case "mobileNetwork":
                MobileNetworkHelper.showDialog(this, new MobileNetworkDialogListener(this));
                break;
            case "fullDisk":
                DialogHelper.showConfirmDialog(this, null, "系统空间不足，请清理后再继续下载",
                        new FullDiskDialogListener(this), false);
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
    }

}
