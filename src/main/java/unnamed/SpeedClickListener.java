package unnamed;

import android.view.View;

import com.vallenix.tutor.live.small.SmallReplayActivity;

/**
 * Taps on the replay's tool bar are handled as the activity's own clicks, the speed button among
 * them.
 */
public class SpeedClickListener implements View.OnClickListener {
    private final SmallReplayActivity activity;

    public SpeedClickListener(SmallReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
