package unnamed;

/**
 * Receives a stroke while it is being drawn: its start, then its points as they come.
 */
public interface StrokeEventListener {
    void onStrokeStart(StudentEvent event);

    void onStrokeMove(RoomEvent event);
}
