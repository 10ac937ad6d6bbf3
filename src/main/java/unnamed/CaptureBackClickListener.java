/*
 * Closes the capture activity on any click of the view it is set on, without setting a result or
 * checking anything first.
 */
package unnamed;

import android.view.View;

import com.vallenix.tutor.teacher.activity.CaptureActivity;

/**
 * The capture screen's back button: leaves the screen.
 */
public class CaptureBackClickListener implements View.OnClickListener {
    private final CaptureActivity activity;

    public CaptureBackClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
