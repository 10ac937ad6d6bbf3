package unnamed;

import com.vallenix.tutor.live.data.stroke.StrokeType;
import com.vallenix.tutor.live.data.stroke.WidthPoint;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A whiteboard stroke of a keynote page as the tutorial room carries it: its kind, id (the page
 * it was drawn on), start time, pen and points (fractions of the page's width and height).
 */
public class StrokeMessage extends LiveMessage {
    private StrokeType strokeType = StrokeType.UNKNOWN;
    private int id;
    private int beginTime;
    private int penType;
    private List<WidthPoint> points = new ArrayList<WidthPoint>();
    private int pageId;

    @Override
    public LiveMessageType getType() {
        return LiveMessageType.STROKE;
    }

    public StrokeType getStrokeType() {
        return strokeType;
    }

    public void setStrokeType(StrokeType strokeType) {
        this.strokeType = strokeType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStrokeId() {
        return id;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getPenType() {
        return penType;
    }

    public void setPenType(int penType) {
        this.penType = penType;
    }

    /** The keynote page the stroke was drawn on. */
    public int getPageId() {
        return pageId;
    }

    public List<WidthPoint> getPoints() {
        return points;
    }

    public void setPoints(List<WidthPoint> points) {
        this.points = points;
    }

    @Override
    protected void readBody(DataInputStream in) throws IOException {
        StrokeType type = StrokeType.fromInt(in.readInt());
        strokeType = type == null ? StrokeType.UNKNOWN : type;
        id = in.readInt();
        beginTime = in.readInt();
        penType = in.readInt();
        int count = in.readInt();
        points = new ArrayList<WidthPoint>();
        for (int i = 0; i < count; i++) {
            points.add(new WidthPoint(in.readFloat(), in.readFloat()));
        }
        // the page follows the points; a message without it is on page 0
        pageId = in.available() >= 4 ? in.readInt() : 0;
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        out.writeInt(strokeType.toInt());
        out.writeInt(id);
        out.writeInt(beginTime);
        out.writeInt(penType);
        out.writeInt(points.size());
        for (WidthPoint point : points) {
            out.writeFloat(point.getX());
            out.writeFloat(point.getY());
        }
        out.writeInt(pageId);
    }
}
