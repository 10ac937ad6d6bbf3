package unnamed;

import com.vallenix.tutor.live.data.stroke.Stroke;

/**
 * Told by a stroke view of a stroke the user drew, and of any change to the strokes shown.
 */
public interface StrokeCallback {
    void onStrokeAdded(Stroke stroke);

    default void onStrokesChanged() {
    }
}
