package unnamed;

import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a tutorial keynote: the page itself and the index of the section it belongs to.
 */
public class PageInfo {
    public final Page page;
    public final int sectionIndex;

    public PageInfo(Page page, int sectionIndex) {
        this.page = page;
        this.sectionIndex = sectionIndex;
    }

    /** A keynote page: its id (its place in the keynote), its type and the strokes it holds. */
    public static class Page {
        private int id;
        private final CommonEnum.PageType type;
        private final List<StrokeMessage> strokes = new ArrayList<StrokeMessage>();

        public Page(int id, CommonEnum.PageType type) {
            this.id = id;
            this.type = type;
        }

        public int getId() {
            return id;
        }

        void setId(int id) {
            this.id = id;
        }

        public CommonEnum.PageType getType() {
            return type;
        }

        public List<StrokeMessage> getStrokes() {
            return strokes;
        }
    }
}
