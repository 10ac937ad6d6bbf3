package unnamed;

import android.view.View;

import com.vallenix.tutor.live.tutorial.ReplayActivity;

/**
 * The play button once the class has ended: plays the replay again from the start.
 */
public class ReplayClickListener implements View.OnClickListener {
    private final ReplayActivity activity;

    public ReplayClickListener(ReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReplayActivity.requestPlayButtonSetup(activity);
        v.setSelected(false);
        ReplayActivity.seekByFraction(activity, 0f);
    }
}
