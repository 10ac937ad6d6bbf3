package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.vallenix.tutor.live.data.stroke.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * A stroke while it is being drawn: started by its StudentEvent, grown by the RoomEvents of the
 * same stroke; once finished it takes no more points.
 */
public class LiveShape implements DrawableShape {
    private long strokeId = -1;
    private int color;
    private int width = 1;
    private int height = 1;
    private boolean finished;
    private final List<Point> points = new ArrayList<>();

    public void start(StudentEvent event) {
        strokeId = event.getStrokeId();
        color = event.getColor();
        width = Math.max(1, event.getWidth());
        height = Math.max(1, event.getHeight());
        finished = false;
        points.clear();
    }

    public void append(RoomEvent event) {
        if (!finished && event.getStrokeId() == strokeId && event.getPoints() != null) {
            points.addAll(event.getPoints());
        }
    }

    public void finish() {
        finished = true;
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
    public void draw(Canvas canvas, Paint paint) {
        PenShape.drawPath(canvas, paint, PenShape.toPath(points), color);
    }
}
