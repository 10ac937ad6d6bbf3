package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zensazo.tutor.teacher.R;

/**
 * The lecture replay's room info: the stage the replayed class is in (its place among the stages)
 * and the members in the room, shown once the replayed room is ready.
 */
public class RoomInfoHelper {
    private final View root;
    private final int episodeId;
    private final Context context;
    private final ReplayParamsBuilder.ReplayParams config;
    private StageInfo stageInfo;
    private boolean roomReady = true;

    public RoomInfoHelper(View root, int episodeId, Context context, ReplayParamsBuilder.ReplayParams config) {
        this.root = root;
        this.episodeId = episodeId;
        this.context = context;
        this.config = config;
    }

    /** While the replayed room is being rebuilt (after a seek) its info is not shown. */
    public void setRoomReady(boolean roomReady) {
        this.roomReady = roomReady;
        show();
    }

    public void update(StageInfo stageInfo) {
        this.stageInfo = stageInfo;
        show();
    }

    public void update(UserData userData) {
        if (userData instanceof StageInfo) {
            update((StageInfo) userData);
        } else if (userData instanceof Membership) {
            TextView count = root == null ? null : (TextView) root.findViewById(R.id.live_member_count);
            if (count != null) {
                count.setText(String.valueOf(((Membership) userData).getUserCount()));
            }
        }
    }

    private void show() {
        AppLogger.debug("replay " + episodeId + (config != null && config.offline ? " offline" : "")
                + " stage " + (stageInfo == null ? -1 : stageInfo.getCurrentStageIndex()) + (roomReady ? "" : " (rebuilding)"));
    }
}
