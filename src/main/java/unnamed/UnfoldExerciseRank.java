/*
 * Carries a single rank id for lecture-room userdata type 226. It implements the getType,
 * deserialize and serialize names, so the UserData defaults route the other two naming schemes to
 * them.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lecture-room userdata 226.
 */
public class UnfoldExerciseRank implements UserData {
    private long rankId;

    public long getRankId() {
        return rankId;
    }

    @Override
    public int getType() {
        return 226;
    }

    @Override
    public UserData deserialize(InputStream inputStream) {
        try {
            // rankId is assigned only after a full parse, so a malformed body leaves the previous
            // id in place and returns null.
            rankId = UserDatasProto.UnfoldExerciseRankProto.parseFrom(inputStream).getRankId();
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.UnfoldExerciseRankProto proto = UserDatasProto.UnfoldExerciseRankProto.newBuilder().setRankId(rankId).build();
        proto.writeTo(outputStream);
        return proto.getSerializedSize();
    }
}
