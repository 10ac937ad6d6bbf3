package unnamed;

import android.graphics.Point;

/**
 * Sizes fitted into bounds with their aspect kept.
 */
public class SizeUtils {

    /**
     * The largest size of size's aspect within bounds; without enlarge it is never larger than
     * size itself. An empty size fills the bounds.
     */
    public static Point fitSize(Point size, Point bounds, boolean enlarge) {
        if (size.x <= 0 || size.y <= 0) {
            return new Point(bounds.x, bounds.y);
        }
        float scale = Math.min(bounds.x / (float) size.x, bounds.y / (float) size.y);
        if (!enlarge) {
            scale = Math.min(scale, 1f);
        }
        return new Point(Math.round(size.x * scale), Math.round(size.y * scale));
    }
}
