/*
 * Holds one keynote page of a small class, converted to and from its proto form. The id, index,
 * type and optional URL travel in the proto. sectionId is kept only in memory: it is neither read
 * nor written there, so the room code must set it after fromProto.
 */
package unnamed;

import com.vallenix.tutor.live.data.PageType;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;

/**
 * One page of a small-class keynote Section: its id, place, kind and file, and the section it
 * belongs to (set by the room code, not sent).
 */
public class Page {
    private int pageId;
    private int index;
    /**
     * Pages not built from a proto start as UNKNOWN rather than null.
     */
    private PageType type = PageType.UNKNOWN;
    private String url;
    private int sectionId;

    public static Page fromProto(UserDatasProto.PageProto proto) {
        Page page = new Page();
        page.pageId = proto.getPageId();
        page.index = proto.getIndex();
        page.type = PageType.fromInt(proto.getType());
        // An unset URL field becomes null, not an empty string, and toProto leaves it unset in
        // turn.
        page.url = proto.hasUrl() ? proto.getUrl() : null;
        return page;
    }

    public UserDatasProto.PageProto toProto() {
        UserDatasProto.PageProto.Builder builder = UserDatasProto.PageProto.newBuilder().setPageId(pageId).setIndex(index).setType(type.toInt());
        if (url != null) {
            builder.setUrl(url);
        }
        return builder.build();
    }

    public int getPageId() {
        return pageId;
    }

    public int getIndex() {
        return index;
    }

    public PageType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getSectionId() {
        return sectionId;
    }

    /**
     * The only setter. Everything else is fixed once fromProto fills it.
     */
    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public String toString() {
        return "Page{pageId=" + pageId + ", index=" + index + ", type=" + type + ", url=" + url + ", sectionId=" + sectionId + '}';
    }
}
