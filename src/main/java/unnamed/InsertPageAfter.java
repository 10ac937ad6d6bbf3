/*
 * Reads and writes an insert-page-after userdata through its protobuf message: parseFrom fills the
 * target page id and the page from a stream, and writeTo encodes them back and reports the byte
 * count. The type id returned is always 150.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Room userdata (lecture 150, small 1018): a page inserted after the page with the target id.
 */
public class InsertPageAfter implements UserData {
    private int targetPageId;
    private PageVO page;

    public int getTargetPageId() {
        return targetPageId;
    }

    public PageVO getPage() {
        return page;
    }

    @Override
    public int getTypeId() {
        return 150;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            UserDatasProto.InsertPageAfterProto proto = UserDatasProto.InsertPageAfterProto.parseFrom(inStream);
            targetPageId = proto.getTargetPageId();
            // A message without a page leaves page null, and writeTo then leaves the page out.
            page = proto.hasPage() ? PageVO.fromProto(proto.getPage()) : null;
            return this;
        } catch (InvalidProtocolBufferException e) {
            // Malformed input returns null rather than this, so callers must check the result.
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.InsertPageAfterProto.Builder builder = UserDatasProto.InsertPageAfterProto.newBuilder().setTargetPageId(targetPageId);
        if (page != null) {
            builder.setPage(page.toProto());
        }
        UserDatasProto.InsertPageAfterProto proto = builder.build();
        proto.writeTo(outStream);
        // The count is the size of the encoded message just written.
        return proto.getSerializedSize();
    }

    @Override
    public String toString() {
        return "InsertPageAfter{targetPageId=" + targetPageId + ", page=" + page + '}';
    }
}
