package unnamed;

/**
 * A ban notice in the room's chat list: the user banned (the line's sender id and nickname) and
 * the role of whoever banned them. Its body is laid out as a chat line's.
 */
public class BanMessage extends ChatMessage {

    public String getName() {
        return getNickname();
    }
}
