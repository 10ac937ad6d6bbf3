package unnamed;

/**
 * The overlay shown while a room is entered: the steps as they go, and the end of the class.
 */
public interface EnterRoomController {
    void showStatus(String text);

    void showFinished();

    void hide();
}
