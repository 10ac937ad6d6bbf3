package unnamed;

/**
 * The overlay shown while a replay enters its room, with the room's notices.
 */
public interface EnterRoomModule {
    void show();

    void hide();

    void showMessage(String message);
}
