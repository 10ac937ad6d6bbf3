/*
 * Protobuf-backed live userdata for a keynote section. parseFrom decodes a SectionProto and
 * mergeFrom copies its id, pages and child sections, recursing into children; toProto and writeTo
 * go the other way, again recursing through the child tree. getTypeId reports 1023 so the room can
 * route this userdata to it.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Small-class userdata 1023, and the sections of its KeynoteInfo: a keynote section with its
 * pages and child sections.
 */
public class Section implements LiveEvent {
    private int sectionId;
    /**
     * Both lists start empty, so toProto and toString work on a section that was never merged.
     */
    private List<Page> pages = new ArrayList<>();
    private List<Section> children = new ArrayList<>();
    private String text;

    public int getSectionId() {
        return sectionId;
    }

    public List<Page> getPages() {
        return pages;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    /**
     * The section's speaking text; null while the room sends none.
     */
    public String getText() {
        return text;
    }

    public List<Section> getChildren() {
        return children;
    }

    @Override
    public int getTypeId() {
        return 1023;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        // Malformed protobuf input returns null instead of throwing, so callers must check the
        // result.
        try {
            return mergeFrom(UserDatasProto.SectionProto.parseFrom(inStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        // Builds the proto once so that the byte count returned is the size of exactly what was
        // written.
        UserDatasProto.SectionProto proto = toProto();
        proto.writeTo(outStream);
        return proto.getSerializedSize();
    }

    /**
     * Replaces both lists with fresh ones rather than appending, so merging twice does not
     * duplicate pages or children; returning this lets new Section().mergeFrom(proto) build a
     * section in one expression.
     */
    public Section mergeFrom(UserDatasProto.SectionProto proto) {
        sectionId = proto.getSectionId();
        pages = new ArrayList<>();
        for (UserDatasProto.PageProto page : proto.getPagesList()) {
            pages.add(Page.fromProto(page));
        }
        children = new ArrayList<>();
        for (UserDatasProto.SectionProto child : proto.getChildrenList()) {
            // Each child is built recursively, so a nested proto tree becomes a matching tree of
            // Section objects.
            children.add(new Section().mergeFrom(child));
        }
        return this;
    }

    public UserDatasProto.SectionProto toProto() {
        UserDatasProto.SectionProto.Builder builder = UserDatasProto.SectionProto.newBuilder().setSectionId(sectionId);
        // setPages may have stored null, so pages are skipped then and the proto gets no pages.
        if (pages != null) {
            for (Page page : pages) {
                builder.addPages(page.toProto());
            }
        }
        for (Section child : children) {
            builder.addChildren(child.toProto());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "Section{sectionId=" + sectionId + ", pages=" + pages + ", children=" + children + '}';
    }
}
