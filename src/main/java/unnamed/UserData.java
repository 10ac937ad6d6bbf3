package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * One room userdata message: its wire type id and its protobuf body. The room code names the same
 * three operations in three ways (getTypeId/parseFrom/writeTo, getTypeId/readFrom/writeTo,
 * getType/deserialize/serialize); a message implements one name of each and the others reach it.
 * parseFrom fills this instance from the stream and returns it, or null for a malformed body;
 * writeTo writes the body and returns its size in bytes.
 */
public interface UserData {

    default int getTypeId() {
        return getType();
    }

    default int getType() {
        return getTypeId();
    }

    default UserData parseFrom(InputStream inStream) {
        return readFrom(inStream);
    }

    default UserData readFrom(InputStream inStream) {
        return deserialize(inStream);
    }

    default UserData deserialize(InputStream inStream) {
        return parseFrom(inStream);
    }

    default int writeTo(OutputStream outStream) throws IOException {
        return serialize(outStream);
    }

    default int serialize(OutputStream outStream) throws IOException {
        return writeTo(outStream);
    }

    /** The message as one room frame: its 4-byte type id, then its body. */
    default byte[] toFrame() throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        writeTo(body);
        return ByteBuffer.allocate(4 + body.size()).putInt(getTypeId()).put(body.toByteArray()).array();
    }
}
