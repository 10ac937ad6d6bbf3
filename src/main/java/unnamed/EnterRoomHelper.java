package unnamed;

/**
 * The lecture room's enter-room view: the steps of entering, shown one line each.
 */
public interface EnterRoomHelper {
    void addMessage(String text);

    void showEnterRoom();

    void hide();
}
