/*
 * Encodes a two-field protobuf body by hand: card id as int64 field 1, and as int32 field 2 a
 * number that subclasses set and interpret. parseFrom fills this object and returns it, or returns
 * null on an IO error. writeTo encodes into a memory buffer first so that it can return the exact
 * byte count.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A small-class ballot card event. Its body is a protobuf message: 1 card id, 2 a number whose
 * meaning is the event's own.
 */
public abstract class BallotCardEvent implements LiveEvent {
    private long cardId;
    protected int number;

    public long getCardId() {
        return cardId;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            CodedInputStream in = CodedInputStream.newInstance(inStream);
            int tag;
            while ((tag = in.readTag()) != 0) {
                // The protobuf tag is (field << 3) | wire type; varint fields 1 and 2 give tags 8
                // and 16.
                if (tag == 8) {
                    cardId = in.readInt64();
                } else if (tag == 16) {
                    number = in.readInt32();
                } else if (!in.skipField(tag)) {
                    break;
                }
            }
            return this;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        // Unlike generated code, CodedOutputStream writes fields even when they are zero, so a
        // cardId of 0 still takes two bytes (tag 8, value 0).
        out.writeInt64(1, cardId);
        out.writeInt32(2, number);
        out.flush();
        outStream.write(bytes.toByteArray());
        return bytes.size();
    }
}
