/*
 * Looks up the stroke pad inside the given root once, then hands every stroke and clear request
 * straight to it.
 */
package unnamed;

import android.view.View;

import com.vallenix.tutor.live.data.stroke.IStroke;
import com.vallenix.tutor.live.tutorial.StrokePad;
import com.zensazo.tutor.teacher.R;

/**
 * Where the replay's strokes are drawn: the room's stroke pad.
 */
public class DoodleCanvas {
    private StrokePad strokePad;

    /**
     * setup must run before draw or clear: strokePad stays null until then, and both dereference
     * it.
     */
    public void setup(View root) {
        strokePad = (StrokePad) root.findViewById(R.id.live_stroke_view);
    }

    public void draw(IStroke stroke) {
        strokePad.drawStroke(stroke);
    }

    public void clear() {
        strokePad.clear();
    }
}
