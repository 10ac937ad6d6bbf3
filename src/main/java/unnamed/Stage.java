/*
 * Plain value copy of StageProto. fromProto copies all six fields and toProto writes all six back,
 * so a round trip keeps every value. After construction, setActive is the only way to change a
 * field.
 */
package unnamed;

import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

/**
 * One stage of a lecture as the room's StageInfo lists it.
 */
public class Stage {
    private long stageId;
    private long sequence;
    private boolean active;
    /**
     * A Stage built with the constructor rather than fromProto keeps UNKNOWN, zero id, sequence
     * and duration, and false flags, and toProto writes those values as they are.
     */
    private UserDatasProto.StageProto.StageType type = UserDatasProto.StageProto.StageType.UNKNOWN;
    private boolean paused;
    private long duration;

    public static Stage fromProto(UserDatasProto.StageProto proto) {
        Stage stage = new Stage();
        stage.stageId = proto.getStageId();
        stage.sequence = proto.getSequence();
        stage.active = proto.getActive();
        stage.type = proto.getType();
        stage.paused = proto.getPaused();
        stage.duration = proto.getDuration();
        return stage;
    }

    public UserDatasProto.StageProto toProto() {
        return UserDatasProto.StageProto.newBuilder().setStageId(stageId).setSequence(sequence).setActive(active)
                .setType(type).setPaused(paused).setDuration(duration).build();
    }

    public UserDatasProto.StageProto.StageType getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public String toString() {
        // Leaves out sequence and paused.
        return "Stage{stageId=" + stageId + ", type=" + type + ", active=" + active + ", duration=" + duration + '}';
    }
}
