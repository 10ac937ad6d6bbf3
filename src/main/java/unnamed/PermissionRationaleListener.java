package unnamed;

import com.vallenix.tutor.live.tutorial.LivePlayActivity;

/**
 * Without the recording permission the tutorial room can't be used: the tip's one button leaves it.
 */
public class PermissionRationaleListener extends LeaveOnConfirmCallback<LivePlayActivity> {

    public PermissionRationaleListener(LivePlayActivity activity) {
        super(activity);
    }

    @Override
    protected void leave() {
        activity.finishWithReason("noRecordPermission");
    }
}
