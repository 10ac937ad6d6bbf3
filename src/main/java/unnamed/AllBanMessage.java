package unnamed;

/**
 * The whole room banned or let speak again, in the room's chat list: the line's sender is who did
 * it, and its content "1" bans, anything else lifts the ban. Its body is laid out as a chat
 * line's.
 */
public class AllBanMessage extends ChatMessage {

    public boolean isAllBan() {
        return "1".equals(getContent());
    }

    public ChatMessage getOperator() {
        return this;
    }
}
