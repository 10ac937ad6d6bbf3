/*
 * On any network change, whatever the type string says, clears the lecture room's data-loading
 * tip.
 */
package unnamed;

import com.vallenix.tutor.live.helper.StatusTipHelper;
import com.vallenix.tutor.live.lecture.LectureRoomActivity;

/**
 * A network came (back): the room's network tip goes.
 */
public class NetworkStateCallback implements NetworkMonitor.NetworkChangeListener {
    private final LectureRoomActivity activity;

    public NetworkStateCallback(LectureRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkChanged(String type) {
        // The room's status tip helper may still be null, so the tip is only cleared once the
        // helper exists.
        if (activity.statusTipHelper != null) {
            activity.statusTipHelper.deactivateTip(StatusTipHelper.STATUS_TIP.DATA_LOADING);
        }
    }
}
