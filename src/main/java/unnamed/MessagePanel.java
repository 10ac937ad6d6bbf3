package unnamed;

/**
 * A panel of short room notices, such as who entered the room.
 */
public interface MessagePanel {

    void addMessage(String message);

    void refresh();

    void clear();
}
