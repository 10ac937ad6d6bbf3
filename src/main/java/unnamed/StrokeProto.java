package unnamed;

import com.vallenix.tutor.live.data.stroke.StrokeType;
import com.vallenix.tutor.live.data.stroke.WidthPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A whiteboard stroke as the room carries it: its kind, id, start time, pen and points.
 */
public class StrokeProto {
    private StrokeType strokeType = StrokeType.UNKNOWN;
    private int id;
    private int beginTime;
    private int penType;
    private List<WidthPoint> points = new ArrayList<WidthPoint>();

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

    public List<WidthPoint> getPoints() {
        return points;
    }

    public void setPoints(List<WidthPoint> points) {
        this.points = points;
    }
}
