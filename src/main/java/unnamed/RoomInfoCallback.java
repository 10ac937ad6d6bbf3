package unnamed;

import com.vallenix.tutor.live.helper.LiveEngineHelper;
import com.vallenix.tutor.live.tutorial.LivePlayActivity;

/**
 * With the room's engine servers on the ticket the tutorial session starts; without them the room
 * can't be entered.
 */
public class RoomInfoCallback implements LiveEngineHelper.EngineServersCallback {
    private final LivePlayActivity activity;

    public RoomInfoCallback(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEngineServers(LiveEngineHelper.EngineServers data) {
        if (activity.isFinishing()) {
            return;
        }
        activity.ticket.setEngineServers(data);
        LivePlayActivity.startLiveSession(activity);
    }

    @Override
    public void onFailed(String error) {
        if (activity.isFinishing()) {
            return;
        }
        AppLogger.error("requestRoomInfo " + error);
        ToastUtils.show(activity, "进入教室失败，请稍后重试");
        activity.finishWithReason("engineServersFailed");
    }
}
