package unnamed;

import com.vallenix.tutor.live.common.data.Team;
import com.vallenix.tutor.live.lecture.LectureRoomActivity;
import com.vallenix.tutor.live.network.api.LectureExerciseApi;

/**
 * For a room whose info runs the mic. The room's info (RoomInfoProto) carries no mic state, so
 * the room screen never makes one; the calls the screen makes on it do nothing.
 */
public class RoomInfoController {

    public RoomInfoController(LectureRoomActivity activity, Object environment, Team team, LectureExerciseApi exerciseApi) {
    }

    public void setMicInfo(MicInfo micInfo) {
    }

    public void setStageInfo(StageInfo stageInfo) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void onMicGranted() {
    }

    public void onUserData(UserData data) {
    }
}
