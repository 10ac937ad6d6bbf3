package unnamed;

import android.view.View;

import com.vallenix.tutor.live.small.BaseSmallActivity;

/**
 * A tap on the room's status overlay or its stroke pad shows or hides the control bars.
 */
public class ExceptionStatusListener implements View.OnClickListener {
    private final BaseSmallActivity activity;

    public ExceptionStatusListener(BaseSmallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleControls();
    }
}
