/*
 * Holds lecture userdata type 210. parseFrom decodes a protobuf message into the stage index and
 * start time of this object and returns the same object, and writeTo builds the message from those
 * two fields. The getters return whatever the last parse stored, which is zero before any parse.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Room userdata (lecture 210, small 1047): the stage at this index of StageInfo became the active one.
 */
public class ActiveStage implements UserData {
    private int stageIndex;
    private long startTime;

    public int getStageIndex() {
        return stageIndex;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public int getTypeId() {
        return 210;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            // The generated parseFrom reads the stream to its end, so the stream must hold exactly
            // this one message.
            UserDatasProto.ActiveStageProto proto = UserDatasProto.ActiveStageProto.parseFrom(inStream);
            stageIndex = proto.getStageIndex();
            startTime = proto.getStartTime();
            return this;
        } catch (InvalidProtocolBufferException e) {
            // Malformed input yields null instead of an exception; the fields keep their old
            // values because they are assigned only after a successful parse.
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.ActiveStageProto proto = UserDatasProto.ActiveStageProto.newBuilder()
                .setStageIndex(stageIndex).setStartTime(startTime).build();
        proto.writeTo(outStream);
        // The serialized size equals the number of bytes just written, so the caller learns how
        // much of the stream this record used.
        return proto.getSerializedSize();
    }

    @Override
    public String toString() {
        return "ActiveStage{stageIndex=" + stageIndex + ", startTime=" + startTime + '}';
    }
}
