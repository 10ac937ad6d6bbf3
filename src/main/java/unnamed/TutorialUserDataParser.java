package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one userdata frame of the tutorial room, as LiveMessage.parse reads it.
 */
public class TutorialUserDataParser {

    public static LiveMessage parse(InputStream inStream) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = inStream.read(buffer)) != -1) {
            frame.write(buffer, 0, n);
        }
        return LiveMessage.parse(frame.toByteArray());
    }
}
