/*
 * Turns a page-turn message into a page id and back: parseFrom fills the id from a PageToProto and
 * returns this same object, and writeTo serializes the id again and returns the number of bytes
 * written.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lecture-room userdata 148: the teacher turned to a page.
 */
public class PageTo implements UserData {
    private int pageId;

    public int getPageId() {
        return pageId;
    }

    @Override
    public int getTypeId() {
        return 148;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            pageId = UserDatasProto.PageToProto.parseFrom(inStream).getPageId();
            return this;
        } catch (InvalidProtocolBufferException e) {
            // A malformed body gives null instead of an exception, so the caller has to check the
            // result before using it.
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.PageToProto proto = UserDatasProto.PageToProto.newBuilder().setPageId(pageId).build();
        proto.writeTo(outStream);
        return proto.getSerializedSize();
    }

    @Override
    public String toString() {
        return "PageTo{pageId=" + pageId + '}';
    }
}
