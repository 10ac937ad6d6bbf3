package unnamed;

import android.view.View;

import com.vallenix.tutor.live.small.SmallLiveActivity;

/**
 * A tap on the teacher's video shows or hides the room's control bars.
 */
public class LectureEventListener implements View.OnClickListener {
    private final SmallLiveActivity activity;

    public LectureEventListener(SmallLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleControls();
    }
}
