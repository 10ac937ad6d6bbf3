package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.vallenix.tutor.teacher.activity.CaptureActivity;

/**
 * Once the scan view is laid out, moves the scan line down across it, over and over.
 */
public class ScanLineRunnable implements Runnable {
    private final CaptureActivity activity;

    public ScanLineRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View line = CaptureActivity.getScanLine(activity);
        View frame = CaptureActivity.getScanView(activity);
        TranslateAnimation move = new TranslateAnimation(0, 0, 0, frame.getHeight());
        move.setDuration(2000);
        move.setRepeatCount(Animation.INFINITE);
        line.startAnimation(move);
    }
}
