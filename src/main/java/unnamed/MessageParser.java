package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads back a chat-list message stored as a room frame (its type id, then its body).
 */
public class MessageParser {

    public static ChatMessage parse(InputStream stream) throws IOException {
        Object message = LectureUserDataParser.parse(stream);
        return message instanceof ChatMessage ? (ChatMessage) message : null;
    }
}
