package unnamed;

import com.vallenix.tutor.live.engine.lecture.userdata.UserDataType;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one userdata frame of the lecture room: a 4-byte big-endian type id, then the message body.
 */
public class LectureUserDataParser {

    /**
     * The message the frame holds, or null for a type id the lecture room does not know or a
     * malformed body. A frame too short for its type id throws EOFException.
     */
    public static UserData parse(InputStream inStream) throws IOException {
        UserDataType type = UserDataType.fromInt(new DataInputStream(inStream).readInt());
        if (type == null) {
            return null;
        }
        UserData userData = type.newUserData();
        return userData == null ? null : userData.parseFrom(inStream);
    }
}
