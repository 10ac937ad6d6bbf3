package unnamed;

/**
 * A lecture room's chat and what feeds it.
 */
public interface ChatContract {
    /** Hears the chat userdata of the room (messages, bans) for the chat list. */
    interface Callback {
        void onChatMessage(UserData message);
    }
}
