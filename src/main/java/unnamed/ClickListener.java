package unnamed;

import android.view.View;

import com.vallenix.tutor.live.tutorial.LivePlayActivity;

/**
 * A tap on the page brings the tutorial room's bars back.
 */
public class ClickListener implements View.OnClickListener {
    private final LivePlayActivity activity;

    public ClickListener(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showToolBars();
    }
}
