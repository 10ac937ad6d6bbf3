package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One userdata message of the tutorial (1v1) room. On the wire a message is its 4-byte big-endian
 * type id followed by its body.
 */
public abstract class LiveMessage {

    public abstract LiveMessageType getType();

    protected abstract void readBody(DataInputStream in) throws IOException;

    protected abstract void writeBody(DataOutputStream out) throws IOException;

    public byte[] toByteArray() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(getType().toInt());
        writeBody(out);
        out.flush();
        return bytes.toByteArray();
    }

    /**
     * The message a frame holds, or null for a type this room does not know or a malformed body.
     */
    public static LiveMessage parse(byte[] frame) {
        if (frame == null || frame.length < 4) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame));
            LiveMessageType type = LiveMessageType.fromInt(in.readInt());
            if (type == null) {
                return null;
            }
            LiveMessage message = type.newMessage();
            message.readBody(in);
            return message;
        } catch (IOException e) {
            AppLogger.error("parseLiveMessageFail", e);
            return null;
        }
    }

    protected static void writeString(DataOutputStream out, String value) throws IOException {
        out.writeUTF(value == null ? "" : value);
    }
}
