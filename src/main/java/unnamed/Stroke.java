package unnamed;

import com.vallenix.tutor.live.data.stroke.IStroke;
import com.vallenix.tutor.live.data.stroke.Point;
import com.vallenix.tutor.live.data.stroke.StrokeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A stroke of a tutorial room as the stroke pad draws it: the stroke message's points (fractions
 * of the page) on a SURFACE x SURFACE surface, in its pen's colour, on the page it was drawn on.
 */
public class Stroke implements IStroke {
    private static final int SURFACE = 1000;
    private final StrokeMessage message;

    public Stroke(StrokeMessage message) {
        this.message = message;
    }

    public int getPageId() {
        return message.getPageId();
    }

    @Override
    public long getId() {
        return message.getId();
    }

    @Override
    public StrokeType getType() {
        return message.getStrokeType();
    }

    @Override
    public List<Long> getErasedIds() {
        return Collections.emptyList();
    }

    @Override
    public List<Point> getPoints() {
        List<Point> points = new ArrayList<Point>();
        for (Point point : message.getPoints()) {
            points.add(new Point(point.getX() * SURFACE, point.getY() * SURFACE));
        }
        return points;
    }

    @Override
    public int getWidth() {
        return SURFACE;
    }

    @Override
    public int getHeight() {
        return SURFACE;
    }

    @Override
    public int getColor() {
        return PEN_TYPE.fromInt(message.getPenType()).getColor();
    }
}
