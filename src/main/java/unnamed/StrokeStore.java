/*
 * Keeps the strokes drawn in this session, grouped by page id, and holds the stroke view that
 * draws over the page. Strokes are added with put, and each one is attached to its page's list in
 * the order it arrives.
 */
package unnamed;

import android.graphics.Rect;

import com.vallenix.tutor.live.data.stroke.Stroke;
import com.vallenix.tutor.live.tutorial.StrokeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The strokes drawn in this session per keynote page id, and the stroke view that shows the
 * current page's strokes over the page's rect.
 */
public class StrokeStore {
    private final Map<Integer, List<Stroke>> strokes = new HashMap<Integer, List<Stroke>>();
    private StrokeView strokeView;

    public void bind(StrokeView strokeView) {
        this.strokeView = strokeView;
    }

    public void setPageRect(Rect rect) {
        // A null or empty rect is ignored. The rect is copied, so later changes by the caller do
        // not move the viewport.
        if (strokeView != null && rect != null && !rect.isEmpty()) {
            strokeView.setViewportRect(new Rect(rect));
        }
    }

    public void put(int pageId, Stroke stroke) {
        List<Stroke> list = strokes.get(pageId);
        if (list == null) {
            list = new ArrayList<Stroke>();
            strokes.put(pageId, list);
        }
        list.add(stroke);
    }

    public List<Stroke> getStrokes(int pageId) {
        List<Stroke> list = strokes.get(pageId);
        // The caller gets a copy and cannot change the stored list. A page with no strokes gives a
        // new empty list.
        return list == null ? new ArrayList<Stroke>() : new ArrayList<Stroke>(list);
    }

    void clear() {
        strokes.clear();
        // The view is unbound as well, so bind must be called again before setPageRect has any
        // effect.
        strokeView = null;
    }
}
