package unnamed;

import com.vallenix.tutor.live.tutorial.ReplayActivity;

/**
 * The upgrade dialog of a replay this app version can't play: its one button closes the replay.
 */
public class AppVersionCallback extends LeaveOnConfirmCallback<ReplayActivity> {

    public AppVersionCallback(ReplayActivity activity) {
        super(activity);
    }
}
