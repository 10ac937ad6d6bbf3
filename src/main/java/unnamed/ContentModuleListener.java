package unnamed;

import android.view.View;

import com.vallenix.tutor.live.small.SmallReplayActivity;

/**
 * A tap on the replay's video shows or hides the control bars.
 */
public class ContentModuleListener implements View.OnClickListener {
    private final SmallReplayActivity activity;

    public ContentModuleListener(SmallReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleControls();
    }
}
