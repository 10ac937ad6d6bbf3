/*
 * Holds one keynote-page stroke event and converts it to and from the StrokeProto message.
 * parseFrom decodes a stream into mergeFrom, which replaces every field. writeTo encodes the
 * fields through toProto. toStroke exposes the same fields to the stroke pad as an IStroke.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.data.stroke.IStroke;
import com.vallenix.tutor.live.data.stroke.Point;
import com.vallenix.tutor.live.data.stroke.StrokeType;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lecture-room userdata 154: one stroke event of a keynote page (a pen stroke with its points on a
 * width x height surface, an erase, a clear, an undo or a redo), as the stroke pad draws it.
 */
public class StrokeData implements UserData {
    private long id;
    /**
     * A new object reports UNKNOWN until a message is merged.
     */
    private StrokeType type = StrokeType.UNKNOWN;
    private int color;
    private int width;
    private int height;
    private List<Point> points = new ArrayList<>();
    private List<Long> erasedIds = new ArrayList<>();
    private int pageId;

    /**
     * The page the stroke is on.
     */
    public int getPageId() {
        return pageId;
    }

    /**
     * The stroke as the stroke pad takes it.
     */
    public IStroke toStroke() {
        // The returned view reads this object's fields on every call and hands out the same point
        // and erased-id lists, not copies. After a later mergeFrom, the view reports the new
        // values.
        return new IStroke() {
            public long getId() {
                return id;
            }

            public StrokeType getType() {
                return type;
            }

            public List<Long> getErasedIds() {
                return erasedIds;
            }

            public List<Point> getPoints() {
                return points;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public int getColor() {
                return color;
            }
        };
    }

    @Override
    public int getTypeId() {
        return 154;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            // A malformed message returns null and leaves every field as it was.
            return mergeFrom(UserDatasProto.StrokeProto.parseFrom(inStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.StrokeProto proto = toProto();
        proto.writeTo(outStream);
        return proto.getSerializedSize();
    }

    public StrokeData mergeFrom(UserDatasProto.StrokeProto proto) {
        id = proto.getId();
        // A type number that fromInt does not map, giving null, falls back to UNKNOWN instead of
        // leaving a null type.
        StrokeType strokeType = StrokeType.fromInt(proto.getType());
        type = strokeType == null ? StrokeType.UNKNOWN : strokeType;
        color = proto.getColor();
        width = proto.getWidth();
        height = proto.getHeight();
        // The lists are replaced, not appended to, so merging twice does not accumulate the
        // earlier message's points or erased ids.
        points = new ArrayList<>();
        for (UserDatasProto.PointProto point : proto.getPointsList()) {
            // Coordinates are copied as given, in units of the message's own width and height.
            // They are not scaled.
            points.add(new Point(point.getX(), point.getY()));
        }
        erasedIds = new ArrayList<>(proto.getErasedIdsList());
        pageId = proto.getPageId();
        return this;
    }

    public UserDatasProto.StrokeProto toProto() {
        // The type is written through toInt, so an UNKNOWN stroke is written with whatever number
        // UNKNOWN maps to.
        UserDatasProto.StrokeProto.Builder builder = UserDatasProto.StrokeProto.newBuilder().setId(id).setType(type.toInt())
                .setColor(color).setWidth(width).setHeight(height).setPageId(pageId);
        for (Point point : points) {
            builder.addPoints(UserDatasProto.PointProto.newBuilder().setX(point.getX()).setY(point.getY()).build());
        }
        for (Long erasedId : erasedIds) {
            builder.addErasedIds(erasedId);
        }
        return builder.build();
    }

    @Override
    public String toString() {
        // Only the number of points is printed, not the points themselves.
        return "StrokeData{id=" + id + ", type=" + type + ", pageId=" + pageId + ", points=" + points.size() + '}';
    }
}
