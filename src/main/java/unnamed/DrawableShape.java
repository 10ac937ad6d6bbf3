package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A shape drawn in its own coordinates; getWidth and getHeight give the surface it was drawn on.
 */
public interface DrawableShape {
    int getWidth();

    int getHeight();

    void draw(Canvas canvas, Paint paint);
}
