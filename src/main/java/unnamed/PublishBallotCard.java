package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small-class userdata 1070: a ballot card's answer published, with the index of its correct
 * option. Its body is a protobuf message: 1 card id, 2 correct option index.
 */
public class PublishBallotCard implements LiveEvent {
    private long cardId;
    private int correctOptionIndex;

    public long getCardId() {
        return cardId;
    }

    public int getCorrectOptionIndex() {
        return correctOptionIndex;
    }

    @Override
    public int getTypeId() {
        return 1070;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            CodedInputStream in = CodedInputStream.newInstance(inStream);
            int tag;
            while ((tag = in.readTag()) != 0) {
                if (tag == 8) {
                    cardId = in.readInt64();
                } else if (tag == 16) {
                    correctOptionIndex = in.readInt32();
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
        out.writeInt64(1, cardId);
        out.writeInt32(2, correctOptionIndex);
        out.flush();
        outStream.write(bytes.toByteArray());
        return bytes.size();
    }
}
