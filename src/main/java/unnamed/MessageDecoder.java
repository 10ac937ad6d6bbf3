package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stored chat event: the userdata frame it was received as.
 */
public class MessageDecoder {

    public static LiveEvent decode(InputStream inStream) throws IOException {
        UserData userData = SmallUserDataParser.parse(inStream);
        return userData instanceof LiveEvent ? (LiveEvent) userData : null;
    }
}
