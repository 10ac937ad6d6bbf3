/*
 * Holds the teacher's camera state for userdata type 1004 and moves it to and from a protobuf
 * body. parseFrom updates this same instance and returns it, or returns null when the body is
 * malformed. writeTo emits the two current flags.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small-class userdata 1004: the teacher's camera as the room sees it.
 */
public class TeacherInfo implements LiveEvent {
    private boolean hasCamera;
    private boolean cameraOpen;

    public boolean hasCamera() {
        return hasCamera;
    }

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    @Override
    public int getTypeId() {
        return 1004;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        // A malformed body leaves both flags unchanged, because they are assigned only after the
        // whole body has parsed.
        try {
            UserDatasProto.TeacherInfoProto proto = UserDatasProto.TeacherInfoProto.parseFrom(inStream);
            hasCamera = proto.getHasCamera();
            cameraOpen = proto.getCameraOpen();
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.TeacherInfoProto proto = UserDatasProto.TeacherInfoProto.newBuilder()
                .setHasCamera(hasCamera).setCameraOpen(cameraOpen).build();
        proto.writeTo(outStream);
        // The returned size is the serialized length of the message just written, so callers can
        // count bytes without measuring the stream.
        return proto.getSerializedSize();
    }
}
