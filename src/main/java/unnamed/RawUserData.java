/*
 * Holds a userdata body as opaque bytes: parseFrom copies the whole stream into body, and writeTo
 * writes exactly those bytes, so a subclass only supplies a type id.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A userdata message whose protobuf body is kept as the room sent it and written back unchanged.
 */
public abstract class RawUserData implements UserData {
    private final int typeId;
    /**
     * Starts at zero length, so writeTo before any parse writes nothing and returns 0.
     */
    protected byte[] body = new byte[0];

    protected RawUserData(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public int getTypeId() {
        return typeId;
    }

    @Override
    public UserData parseFrom(InputStream inStream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4 KB chunks until the end of the stream. A read error returns null and
            // leaves the earlier body as it was.
            while ((n = inStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            body = out.toByteArray();
            return this;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public int writeTo(OutputStream outStream) throws IOException {
        outStream.write(body);
        return body.length;
    }
}
