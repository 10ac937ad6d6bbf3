/*
 * Holds a room's state snapshot as userdata of type 128 and converts it to and from RoomInfoProto.
 * parseFrom and mergeFrom overwrite the start time, teacher leave time, membership, page state,
 * stage info and exercise rank id. toProto writes back the times and only those other parts that
 * are present. The ballot info and the per-question exercise statistics are never read from or
 * written to the proto and live only in memory.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Room userdata (lecture 128, small 1002): the room's state as a member finds it on entering.
 * Parts the room did not send stay null; a start time of 0 means the class has not started, an
 * exercise rank id of -1 that no rank is unfolded.
 */
public class RoomInfo implements UserData, RoomStateData {
    private long startTime;
    private long teacherLeaveTime;
    private Membership membership;
    private PageState pageState;
    private StageInfo stageInfo;
    private BallotInfo ballotInfo;
    /**
     * -1 means no exercise rank is unfolded. mergeFrom restores it when the proto lacks the field,
     * and toProto then leaves the field unset.
     */
    private long exerciseRankId = -1L;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getTeacherLeaveTime() {
        return teacherLeaveTime;
    }

    public Membership getMembership() {
        return membership;
    }

    public void setMembership(Membership membership) {
        this.membership = membership;
    }

    public PageState getPageState() {
        return pageState;
    }

    public StageInfo getStageInfo() {
        return stageInfo;
    }

    /**
     * The small room's ballot card; null while the room sends none.
     */
    public BallotInfo getBallotInfo() {
        return ballotInfo;
    }

    public static class BallotInfo {
        private com.vallenix.tutor.live.engine.small.userdata.BallotCardState state;

        public com.vallenix.tutor.live.engine.small.userdata.BallotCardState getState() {
            return state;
        }
    }

    /**
     * The unfolded exercise rank, or null when none is.
     */
    public ExerciseRank getExerciseRank() {
        // Builds a new ExerciseRank from the stored id on each call, so callers get distinct
        // objects for the same rank.
        return exerciseRankId == -1L ? null : new ExerciseRank(exerciseRankId);
    }

    /**
     * Keyed by question id; a newer statistic for the same question replaces the older one.
     */
    private final java.util.Map<Integer, ExerciseStatistic> exerciseStatistics = new java.util.HashMap<>();

    /**
     * The exercise on the question, or null when the room has had none on it.
     */
    public ExerciseStatistic getExerciseStatistic(int questionId) {
        return exerciseStatistics.get(questionId);
    }

    public void updateExerciseStatistic(ExerciseStatistic statistic) {
        // statistic must not be null, since its question id is read for the key.
        exerciseStatistics.put(statistic.getQuestionId(), statistic);
    }

    public void setExerciseRankId(long exerciseRankId) {
        this.exerciseRankId = exerciseRankId;
    }

    @Override
    public int getTypeId() {
        return 128;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            // A malformed stream yields null rather than an exception. Otherwise mergeFrom fills
            // this instance and returns it, so the parsed data replaces the current fields.
            return mergeFrom(UserDatasProto.RoomInfoProto.parseFrom(inStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.RoomInfoProto proto = toProto();
        proto.writeTo(outStream);
        // Returns the number of bytes written, taken from the built proto's serialized size.
        return proto.getSerializedSize();
    }

    public RoomInfo mergeFrom(UserDatasProto.RoomInfoProto proto) throws InvalidProtocolBufferException {
        startTime = proto.getStartTime();
        teacherLeaveTime = proto.getTeacherLeaveTime();
        // Each nested part is rebuilt fresh, or cleared to null when absent, so nothing from an
        // earlier merge survives.
        membership = proto.hasMembership() ? new Membership().mergeFrom(proto.getMembership()) : null;
        pageState = proto.hasPageState() ? new PageState().mergeFrom(proto.getPageState()) : null;
        // Stage info is built through newStageInfo, so a subclass can supply the StageInfo type
        // its stages need.
        stageInfo = proto.hasStageInfo() ? newStageInfo().mergeFrom(proto.getStageInfo()) : null;
        exerciseRankId = proto.hasExerciseRankId() ? proto.getExerciseRankId() : -1L;
        return this;
    }

    public UserDatasProto.RoomInfoProto toProto() throws IOException {
        // Start and leave times are always written, even when 0, while the nested parts and the
        // rank id are written only when set.
        UserDatasProto.RoomInfoProto.Builder builder = UserDatasProto.RoomInfoProto.newBuilder()
                .setStartTime(startTime).setTeacherLeaveTime(teacherLeaveTime);
        if (membership != null) {
            builder.setMembership(membership.toProto());
        }
        if (pageState != null) {
            builder.setPageState(pageState.toProto());
        }
        if (stageInfo != null) {
            builder.setStageInfo(stageInfo.toProto());
        }
        if (exerciseRankId != -1L) {
            builder.setExerciseRankId(exerciseRankId);
        }
        return builder.build();
    }

    /**
     * The StageInfo whose stages this room kind reads.
     */
    protected StageInfo newStageInfo() {
        return new StageInfo();
    }

    @Override
    public String toString() {
        return "RoomInfo{startTime=" + startTime + ", teacherLeaveTime=" + teacherLeaveTime + ", membership=" + membership
                + ", pageState=" + pageState + ", stageInfo=" + stageInfo + ", exerciseRankId=" + exerciseRankId + '}';
    }
}
