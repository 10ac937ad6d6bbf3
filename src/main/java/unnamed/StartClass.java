/*
 * Carries the start time of a lecture class (userdata 134), read from and written to the
 * StartClassProto message.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lecture-room userdata 134.
 */
public class StartClass implements UserData {
    private long startTime;

    public long getStartTime() {
        return startTime;
    }

    @Override
    public int getType() {
        return 134;
    }

    @Override
    public UserData deserialize(InputStream inputStream) {
        try {
            // If the message is malformed, the method returns null and keeps the earlier start
            // time.
            startTime = UserDatasProto.StartClassProto.parseFrom(inputStream).getStartTime();
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.StartClassProto proto = UserDatasProto.StartClassProto.newBuilder().setStartTime(startTime).build();
        proto.writeTo(outputStream);
        // The return value is the number of bytes written.
        return proto.getSerializedSize();
    }
}
