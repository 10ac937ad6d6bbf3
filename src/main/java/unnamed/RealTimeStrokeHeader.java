/*
 * Holds the start of one stroke: its id, pen colour, and the width and height of its drawing
 * surface. It is filled by parsing a protobuf message from a stream and written back as the same
 * message. The type id is fixed when the object is built and is reported by getTypeId. parseFrom
 * overwrites this same object and returns it, so a caller that reuses one instance sees only the
 * latest parse.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Room userdata (lecture 220, small 1050): the start of a stroke being drawn, its id, pen colour
 * and the size of the surface its points are on.
 */
public class RealTimeStrokeHeader implements UserData, StudentEvent {
    private final int typeId;
    private long strokeId;
    private int color;
    private int width;
    private int height;

    public RealTimeStrokeHeader() {
        this(220);
    }

    /**
     * Lets a subclass report a different type id while keeping these fields and the same wire
     * format.
     */
    protected RealTimeStrokeHeader(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public long getStrokeId() {
        return strokeId;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getTypeId() {
        return typeId;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            // The fields are assigned only after the whole message has parsed. A malformed message
            // therefore leaves the previous values in place and returns null, so callers must
            // check for null before using the getters.
            UserDatasProto.RealTimeStrokeHeaderProto proto = UserDatasProto.RealTimeStrokeHeaderProto.parseFrom(inStream);
            strokeId = proto.getStrokeId();
            color = proto.getColor();
            width = proto.getWidth();
            height = proto.getHeight();
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.RealTimeStrokeHeaderProto proto = UserDatasProto.RealTimeStrokeHeaderProto.newBuilder()
                .setStrokeId(strokeId).setColor(color).setWidth(width).setHeight(height).build();
        proto.writeTo(outStream);
        // The returned size is the number of bytes of the encoded message, which is what the
        // previous line wrote to the stream.
        return proto.getSerializedSize();
    }
}
