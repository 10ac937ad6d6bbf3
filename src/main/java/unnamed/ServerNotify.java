/*
 * Holds one optional notice text and converts it to and from the ServerNotifyProto protobuf form.
 * An unset field and a null message stand for each other, so a null message survives a
 * serialize-then-deserialize round trip.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lecture-room userdata 212: a notice from the room server, shown to the user.
 */
public class ServerNotify implements UserData {
    private String message;

    public String getMessage() {
        return message;
    }

    @Override
    public int getType() {
        return 212;
    }

    @Override
    public UserData deserialize(InputStream inputStream) {
        // On a protobuf parse failure the stored message is left unchanged and null is returned
        // instead of this, so callers must check the result before using it.
        try {
            UserDatasProto.ServerNotifyProto proto = UserDatasProto.ServerNotifyProto.parseFrom(inputStream);
            message = proto.hasMessage() ? proto.getMessage() : null;
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.ServerNotifyProto.Builder builder = UserDatasProto.ServerNotifyProto.newBuilder();
        if (message != null) {
            builder.setMessage(message);
        }
        UserDatasProto.ServerNotifyProto proto = builder.build();
        proto.writeTo(outputStream);
        return proto.getSerializedSize();
    }
}
