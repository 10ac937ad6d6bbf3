package unnamed;

import com.vallenix.tutor.chat.data.MessageData;
import com.vallenix.tutor.chat.xmpp.UserMessagesIQ;

/**
 * Receives XmppManager's events on its handler thread: an event code with its message (0 ack,
 * 1 sent, 2 received, 3 new chat stored, 4 no connection, 5 connected, 6 send failed) and
 * pulled-message replies. XmppManager calls onEvent/onUserMessages; listeners override whichever
 * pair of names they use.
 */
public interface MessageListener {
    default void onEvent(int event, MessageData data) {
        onMessageReceived(event, data);
    }

    default void onUserMessages(UserMessagesIQ iq) {
        onIqReceived(iq);
    }

    default void onMessageReceived(int event, MessageData data) {
        handleMessageEvent(event, data);
    }

    default void onIqReceived(UserMessagesIQ iq) {
        onMessagesResult(iq);
    }

    default void handleMessageEvent(int event, MessageData data) {
    }

    default void onMessagesResult(UserMessagesIQ iq) {
    }
}
