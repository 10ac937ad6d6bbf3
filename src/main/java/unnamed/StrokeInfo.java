/*
 * Holds every stroke of one page, and converts them to and from the StrokeInfoProto message. In
 * that message, each stroke is nested as the encoded bytes of its own StrokeProto. mergeFrom
 * decodes each body into a StrokeData. toProto encodes each StrokeData into bytes and adds them in
 * list order.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Room userdata (lecture 146, small 1022): every stroke drawn on one page.
 */
public class StrokeInfo implements UserData {
    private int pageId;
    private List<StrokeData> strokes = new ArrayList<>();

    public int getPageId() {
        return pageId;
    }

    public List<StrokeData> getStrokes() {
        return strokes;
    }

    @Override
    public int getTypeId() {
        return 146;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            // A malformed outer message returns null and keeps the earlier page and strokes.
            return mergeFrom(UserDatasProto.StrokeInfoProto.parseFrom(inStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.StrokeInfoProto proto = toProto();
        proto.writeTo(outStream);
        return proto.getSerializedSize();
    }

    public StrokeInfo mergeFrom(UserDatasProto.StrokeInfoProto proto) {
        pageId = proto.getPageId();
        // The stroke list is rebuilt, not appended to, so merging twice does not duplicate
        // strokes.
        strokes = new ArrayList<>();
        for (ByteString body : proto.getStrokesList()) {
            StrokeData stroke = new StrokeData();
            // The result of parseFrom is ignored. A malformed stroke body is still added, as a
            // StrokeData that keeps its default fields, so the count of strokes matches the
            // message.
            stroke.parseFrom(body.newInput());
            strokes.add(stroke);
        }
        return this;
    }

    public UserDatasProto.StrokeInfoProto toProto() throws IOException {
        UserDatasProto.StrokeInfoProto.Builder builder = UserDatasProto.StrokeInfoProto.newBuilder().setPageId(pageId);
        for (StrokeData stroke : strokes) {
            // Each stroke is encoded into its own buffer so its bytes can be stored as one field
            // value.
            ByteString.Output body = ByteString.newOutput();
            stroke.writeTo(body);
            builder.addStrokes(body.toByteString());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "StrokeInfo{pageId=" + pageId + ", strokes=" + strokes.size() + '}';
    }
}
