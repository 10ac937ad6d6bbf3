/*
 * Holds the page the room shows, plus optional strokes and live-quiz state, converted to and from
 * PageStateProto. parseFrom and mergeFrom fill this instance and return it. toProto sets only the
 * parts present, and writeTo streams that proto and reports how many bytes it wrote.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.lecture.userdata.livequiz.LiveQuizState;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Room userdata (lecture 240, small 1003): the page shown and, when the room sends them, its
 * strokes and the state of the live quiz on it.
 */
public class PageState implements UserData {
    private int pageId;
    private StrokeInfo strokeInfo;
    private LiveQuizState quizState;

    public int getPageId() {
        return pageId;
    }

    public StrokeInfo getStrokeInfo() {
        return strokeInfo;
    }

    public LiveQuizState getQuizState() {
        return quizState;
    }

    public void setQuizState(LiveQuizState quizState) {
        this.quizState = quizState;
    }

    @Override
    public int getTypeId() {
        return 240;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        // Parsing fills this same object and returns it. A malformed proto gives null instead of
        // throwing.
        try {
            return mergeFrom(UserDatasProto.PageStateProto.parseFrom(inStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        UserDatasProto.PageStateProto proto = toProto();
        proto.writeTo(outStream);
        // The returned count is the serialized size of the proto just written.
        return proto.getSerializedSize();
    }

    public PageState mergeFrom(UserDatasProto.PageStateProto proto) {
        pageId = proto.getPageId();
        // Each merge replaces every field. A part missing from the proto becomes null and is not
        // kept from an earlier state.
        strokeInfo = proto.hasStrokeInfo() ? new StrokeInfo().mergeFrom(proto.getStrokeInfo()) : null;
        quizState = proto.hasQuizState() ? new LiveQuizState().mergeFrom(proto.getQuizState()) : null;
        return this;
    }

    public UserDatasProto.PageStateProto toProto() throws IOException {
        // The page id is always set. Strokes and quiz state are added only when not null, so an
        // empty state round-trips to the same nulls.
        UserDatasProto.PageStateProto.Builder builder = UserDatasProto.PageStateProto.newBuilder().setPageId(pageId);
        if (strokeInfo != null) {
            builder.setStrokeInfo(strokeInfo.toProto());
        }
        if (quizState != null) {
            builder.setQuizState(quizState.toProto());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "PageState{pageId=" + pageId + ", strokeInfo=" + strokeInfo + ", quizState=" + quizState + '}';
    }
}
