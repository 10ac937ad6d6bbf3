package unnamed;

/**
 * An unban notice in the room's chat list: the user let speak again (the line's sender id and
 * nickname) and the role of whoever did it. Its body is laid out as a chat line's.
 */
public class UnbanMessage extends ChatMessage {

    public String getName() {
        return getNickname();
    }
}
