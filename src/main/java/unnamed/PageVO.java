/*
 * Converts a keynote page between its PageProto message and a read-only value. fromProto builds a
 * new page from every proto field, and toProto writes them back, so a round trip keeps the id,
 * kind, PDF page number and resource id.
 */
package unnamed;

import com.vallenix.tutor.live.engine.lecture.common.PageVOType;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

/**
 * One page of a lecture keynote section: its id, its kind, and for a PDF page the resource and
 * the page number in it.
 */
public class PageVO {
    private int id;
    /**
     * Defaults to UNKNOWN so that a page made with the plain constructor still has a kind.
     */
    private PageVOType type = PageVOType.UNKNOWN;
    private int pdfPage;
    private String resourceId;

    public static PageVO fromProto(UserDatasProto.PageProto proto) {
        PageVO page = new PageVO();
        page.id = proto.getId();
        page.type = PageVOType.fromInt(proto.getType());
        page.pdfPage = proto.getPdfPage();
        // hasResourceId tells an unset field from a set one. Unset becomes null, and toProto then
        // leaves the field unset, so its absence survives a round trip.
        page.resourceId = proto.hasResourceId() ? proto.getResourceId() : null;
        return page;
    }

    public UserDatasProto.PageProto toProto() {
        UserDatasProto.PageProto.Builder builder = UserDatasProto.PageProto.newBuilder().setId(id).setType(type.toInt()).setPdfPage(pdfPage);
        if (resourceId != null) {
            builder.setResourceId(resourceId);
        }
        return builder.build();
    }

    public int getId() {
        return id;
    }

    public PageVOType getType() {
        return type;
    }

    public int getPdfPage() {
        return pdfPage;
    }

    public String getResourceId() {
        return resourceId;
    }

    @Override
    public String toString() {
        return "Page{id=" + id + ", type=" + type + ", pdfPage=" + pdfPage + ", resourceId=" + resourceId + '}';
    }
}
