/*
 * Decodes and encodes a batch of live stroke points. parseFrom turns each PointProto into a Point
 * under the stroke id, and writeTo rebuilds the same message from them. The public constructor
 * uses the lecture type id, and the protected one lets a subclass use the same format with another
 * id.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.data.stroke.Point;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Room userdata (lecture 222, small 1051): more points of the stroke being drawn, on the surface
 * its header gave.
 */
public class RealTimeStroke implements UserData, RoomEvent {
    private final int typeId;
    private long strokeId;
    private List<Point> points = new ArrayList<>();

    public RealTimeStroke() {
        this(222);
    }

    protected RealTimeStroke(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public long getStrokeId() {
        return strokeId;
    }

    @Override
    public List<Point> getPoints() {
        return points;
    }

    @Override
    public int getTypeId() {
        return typeId;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            UserDatasProto.RealTimeStrokeProto proto = UserDatasProto.RealTimeStrokeProto.parseFrom(inStream);
            strokeId = proto.getStrokeId();
            // Each parse makes a new list, so the points of an earlier message on this object are
            // replaced, not added to, and a list handed out earlier keeps its contents.
            points = new ArrayList<>();
            for (UserDatasProto.PointProto point : proto.getPointsList()) {
                points.add(new Point(point.getX(), point.getY()));
            }
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.RealTimeStrokeProto.Builder builder = UserDatasProto.RealTimeStrokeProto.newBuilder().setStrokeId(strokeId);
        for (Point point : points) {
            builder.addPoints(UserDatasProto.PointProto.newBuilder().setX(point.getX()).setY(point.getY()).build());
        }
        UserDatasProto.RealTimeStrokeProto proto = builder.build();
        proto.writeTo(outStream);
        // Returns the number of bytes written, which is the serialized size of the message just
        // written.
        return proto.getSerializedSize();
    }
}
