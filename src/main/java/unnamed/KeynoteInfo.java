/*
 * Reads and writes the room's keynote state as protobuf: the section list, the current page id and
 * the exercise flag. parseFrom fills this same object from a stream and returns it, while writeTo
 * serialises the current fields and reports the byte count. The 144 type id is what identifies
 * this userdata. Sections go through LectureSectionVO both ways, so the raw list must hold only
 * that type for writing to work.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.lecture.userdata.keynote.LectureSectionVO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Room userdata (lecture 144, small 1026): the keynote's sections, the page shown and whether it
 * holds an exercise. The sections are the room kind's own section objects (lecture: LectureSectionVO),
 * so the list is untyped.
 */
public class KeynoteInfo implements UserData {
    /**
     * Left raw so other section objects fit, but writeTo casts every element to LectureSectionVO
     * and throws ClassCastException on anything else.
     */
    protected List sections = new ArrayList();
    protected int currentPageId;
    protected boolean hasExercise;

    public List getSections() {
        return sections;
    }

    public int getCurrentPageId() {
        return currentPageId;
    }

    public void setCurrentPageId(int currentPageId) {
        this.currentPageId = currentPageId;
    }

    public boolean hasExercise() {
        return hasExercise;
    }

    @Override
    public int getTypeId() {
        return 144;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        // Fields are assigned only after the whole message parses, so a failed parse leaves this
        // object as it was and returns null.
        try {
            UserDatasProto.KeynoteInfoProto proto = UserDatasProto.KeynoteInfoProto.parseFrom(inStream);
            List<LectureSectionVO> list = new ArrayList<>();
            for (UserDatasProto.LectureSectionProto section : proto.getSectionsList()) {
                list.add(LectureSectionVO.fromProto(section));
            }
            // Replaced, not appended to, so a second parse drops the earlier sections.
            sections = list;
            currentPageId = proto.getCurrentPageId();
            hasExercise = proto.getHasExercise();
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.KeynoteInfoProto.Builder builder = UserDatasProto.KeynoteInfoProto.newBuilder()
                .setCurrentPageId(currentPageId).setHasExercise(hasExercise);
        for (Object section : sections) {
            builder.addSections(((LectureSectionVO) section).toProtoBuilder().build());
        }
        UserDatasProto.KeynoteInfoProto proto = builder.build();
        proto.writeTo(outStream);
        // Returns the number of bytes written.
        return proto.getSerializedSize();
    }

    @Override
    public String toString() {
        return "KeynoteInfo{currentPageId=" + currentPageId + ", hasExercise=" + hasExercise + ", sections=" + sections + '}';
    }
}
