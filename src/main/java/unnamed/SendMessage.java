package unnamed;

/**
 * Lecture-room userdata 142: a chat line, as ChatMessage reads and writes it.
 */
public class SendMessage extends ChatMessage {

    public String getSenderName() {
        return getNickname();
    }

    @Override
    public int getTypeId() {
        return 142;
    }
}
