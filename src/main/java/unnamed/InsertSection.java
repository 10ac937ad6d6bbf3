/*
 * Converts an insert-section userdata between its protobuf message and fields: parseFrom reads the
 * parent id, the previous sibling id and the section from a stream, and writeTo builds the message
 * back and returns its encoded size. An absent optional id reads as -1, and -1 is left unset when
 * writing.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.lecture.userdata.keynote.LectureSectionVO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lecture-room userdata 204: a section inserted under a parent section after a sibling; an id of
 * -1 means none (top level, or first place).
 */
public class InsertSection implements UserData {
    private int parentId = -1;
    private int prevSectionId = -1;
    private LectureSectionVO section;

    public int getParentId() {
        return parentId;
    }

    public int getPrevSectionId() {
        return prevSectionId;
    }

    public LectureSectionVO getSection() {
        return section;
    }

    @Override
    public int getTypeId() {
        return 204;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            UserDatasProto.InsertSectionProto proto = UserDatasProto.InsertSectionProto.parseFrom(inStream);
            // hasParentId tells an absent field from one set to 0, which would otherwise read as a
            // real id.
            parentId = proto.hasParentId() ? proto.getParentId() : -1;
            prevSectionId = proto.hasPrevSectionId() ? proto.getPrevSectionId() : -1;
            section = proto.hasSection() ? LectureSectionVO.fromProto(proto.getSection()) : null;
            return this;
        } catch (InvalidProtocolBufferException e) {
            // Bad input gives null and leaves the fields from any earlier parse unchanged, since
            // they are assigned only after a successful parse.
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.InsertSectionProto.Builder builder = UserDatasProto.InsertSectionProto.newBuilder();
        // An id of -1 is not written, so the receiver sees the field as absent, meaning top level
        // for parentId.
        if (parentId != -1) {
            builder.setParentId(parentId);
        }
        if (prevSectionId != -1) {
            builder.setPrevSectionId(prevSectionId);
        }
        if (section != null) {
            // A null section is left out of the message.
            builder.setSection(section.toProtoBuilder().build());
        }
        UserDatasProto.InsertSectionProto proto = builder.build();
        proto.writeTo(outStream);
        return proto.getSerializedSize();
    }

    @Override
    public String toString() {
        return "InsertSection{parentId=" + parentId + ", prevSectionId=" + prevSectionId + ", section=" + section + '}';
    }
}
