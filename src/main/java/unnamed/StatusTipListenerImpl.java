/*
 * Forwards each status tip change from the room to the lecture room's status tip helper, turning
 * the tip on or off.
 */
package unnamed;

import com.vallenix.tutor.live.helper.StatusTipHelper;
import com.vallenix.tutor.live.lecture.LectureRoomActivity;

/**
 * Puts the room presenter's status tips on the lecture room's tip bar.
 */
public class StatusTipListenerImpl implements StatusTipHost.StatusTipListener {
    private final LectureRoomActivity activity;

    public StatusTipListenerImpl(LectureRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusTip(StatusTipHelper.STATUS_TIP tip, boolean active) {
        // If the helper is not set yet, the change is dropped and is not replayed later.
        if (activity.statusTipHelper == null) {
            return;
        }
        if (active) {
            activity.statusTipHelper.activateTip(tip);
        } else {
            activity.statusTipHelper.deactivateTip(tip);
        }
    }
}
