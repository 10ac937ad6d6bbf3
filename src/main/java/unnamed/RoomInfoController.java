package unnamed;

import com.vallenix.tutor.live.common.data.Team;
import com.vallenix.tutor.live.lecture.LectureRoomActivity;
import com.vallenix.tutor.live.network.api.LectureExerciseApi;

/**
 * For a room whose info runs the mic: keeps the mic state and stages from the room's info and
 * follows the room's userdata while the room is shown.
 */
public class RoomInfoController {
    private final LectureRoomActivity activity;
    private final Object environment;
    private final Team team;
    private final LectureExerciseApi exerciseApi;
    private MicInfo micInfo;
    private StageInfo stageInfo;
    private boolean paused;

    public RoomInfoController(LectureRoomActivity activity, Object environment, Team team, LectureExerciseApi exerciseApi) {
        this.activity = activity;
        this.environment = environment;
        this.team = team;
        this.exerciseApi = exerciseApi;
    }

    public void setMicInfo(MicInfo micInfo) {
        this.micInfo = micInfo;
    }

    public void setStageInfo(StageInfo stageInfo) {
        this.stageInfo = stageInfo;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void onMicGranted() {
        if (micInfo != null) {
            micInfo.applying = true;
        }
    }

    public void onUserData(UserData data) {
        if (paused) {
            return;
        }
        if (data instanceof StageInfo) {
            stageInfo = (StageInfo) data;
        }
    }
}
