package unnamed;

/**
 * A user's ban state, in the room's chat list: the user is the line's sender. Its body is laid out
 * as a chat line's.
 */
public class BanInfoMessage extends ChatMessage {
}
