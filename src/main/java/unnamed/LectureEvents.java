package unnamed;

/**
 * The lecture room's EventBus events.
 */
public class LectureEvents {

    /**
     * The room's keynote info has arrived and its pages are known.
     */
    public static class KeynoteInfoLoaded {
    }

    /**
     * A chat-list message of the room (a chat line or a ban notice) came in through the engine.
     */
    public static class ChatMessageReceived {
        private final UserData message;

        public ChatMessageReceived(UserData message) {
            this.message = message;
        }

        public UserData getMessage() {
            return message;
        }
    }

    /**
     * The room is being rebuilt from its start (a replay's seek): the chat-list messages so far go.
     */
    public static class ChatCleared {
    }
}
