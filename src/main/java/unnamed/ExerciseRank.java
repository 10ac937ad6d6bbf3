/*
 * Holds one rank id as a lecture-room userdata record and moves it to and from its protobuf form.
 * parseFrom fills this same instance from a stream and returns it, and writeTo encodes the id and
 * reports how many bytes it wrote.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lecture-room userdata 230: the exercise rank shown in the room.
 */
public class ExerciseRank implements UserData {
    private long rankId;

    public ExerciseRank() {
    }

    public ExerciseRank(long rankId) {
        this.rankId = rankId;
    }

    public long getRankId() {
        return rankId;
    }

    @Override
    public int getTypeId() {
        return 230;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            // A malformed message makes parseFrom throw before the assignment, so rankId keeps its
            // prior value and the caller gets null.
            rankId = UserDatasProto.ExerciseRankProto.parseFrom(inStream).getRankId();
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.ExerciseRankProto proto = UserDatasProto.ExerciseRankProto.newBuilder().setRankId(rankId).build();
        proto.writeTo(outStream);
        return proto.getSerializedSize();
    }

    @Override
    public String toString() {
        return "ExerciseRank{rankId=" + rankId + '}';
    }
}
