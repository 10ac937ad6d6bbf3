package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A stroke being drawn by someone else, shown over a stroke view of the size given.
 */
public class LiveStrokeOverlay {
    private final LiveShape shape = new LiveShape();
    private int width;
    private int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void start(StudentEvent event) {
        shape.start(event);
    }

    public void append(RoomEvent event) {
        shape.append(event);
    }

    public void finish() {
        shape.finish();
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.save();
        canvas.scale(width * 1.0f / shape.getWidth(), height * 1.0f / shape.getHeight());
        shape.draw(canvas, new Paint(paint));
        canvas.restore();
    }
}
