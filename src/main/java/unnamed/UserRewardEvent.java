/*
 * Holds the three values of small-class userdata 1061 and converts them to and from its protobuf
 * message. parseFrom fills this same object from a stream, and writeTo serialises whatever the
 * fields hold at that moment.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small-class userdata 1061: a reward given to a user, of a kind and for a target (a ballot card
 * for kind 3), with its score.
 */
public class UserRewardEvent implements LiveEvent {
    private int rewardType;
    private long targetId;
    private int score;

    public int getRewardType() {
        return rewardType;
    }

    public long getTargetId() {
        return targetId;
    }

    public int getScore() {
        return score;
    }

    @Override
    public int getTypeId() {
        return 1061;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            // Reads the whole message from the stream before any field changes, so a parse failure
            // leaves the previous values in place.
            UserDatasProto.UserRewardEventProto proto = UserDatasProto.UserRewardEventProto.parseFrom(inStream);
            rewardType = proto.getRewardType();
            targetId = proto.getTargetId();
            score = proto.getScore();
            // Returns this object, now filled, rather than a new instance; a caller that keeps it
            // sees later parses overwrite it.
            return this;
        } catch (InvalidProtocolBufferException e) {
            // A malformed message gives null instead of an exception, so callers must check for
            // null.
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.UserRewardEventProto proto = UserDatasProto.UserRewardEventProto.newBuilder()
                .setRewardType(rewardType).setTargetId(targetId).setScore(score).build();
        proto.writeTo(outStream);
        // The byte count of the message just written to the stream.
        return proto.getSerializedSize();
    }
}
