/*
 * Turns a recorded stroke into a drawable shape. The constructor copies the stroke's size and
 * colour and builds the Android Path from its points once; draw then strokes that cached path with
 * round caps and joins. toPath and drawPath are static and package-visible.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.vallenix.tutor.live.data.stroke.IStroke;
import com.vallenix.tutor.live.data.stroke.Point;

import java.util.List;

/**
 * A finished pen stroke.
 */
public class PenShape implements DrawableShape {
    private final int width;
    private final int height;
    private final int color;
    private final Path path;

    public PenShape(IStroke stroke) {
        width = stroke.getWidth();
        height = stroke.getHeight();
        color = stroke.getColor();
        path = toPath(stroke.getPoints());
    }

    static Path toPath(List<Point> points) {
        Path path = new Path();
        if (points == null || points.isEmpty()) {
            return path;
        }
        Point first = points.get(0);
        path.moveTo(first.getX(), first.getY());
        // A single point gets a zero-length line, so the round cap still draws it as a dot; a
        // moveTo alone would draw nothing.
        if (points.size() == 1) {
            path.lineTo(first.getX(), first.getY());
        }
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(points.get(i).getX(), points.get(i).getY());
        }
        return path;
    }

    static void drawPath(Canvas canvas, Paint paint, Path path, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The width is always 3, whatever the stroke's size. The paint comes from the caller, so
        // every style field is set on each call to override settings left from earlier drawing.
        paint.setStrokeWidth(3);
        paint.setColor(color);
        canvas.drawPath(path, paint);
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
        drawPath(canvas, paint, path, color);
    }
}
