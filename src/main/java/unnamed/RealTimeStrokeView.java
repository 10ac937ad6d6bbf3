package unnamed;

/**
 * A view that draws the strokes someone in the room is drawing right now: a stroke's start, then
 * its further points.
 */
public interface RealTimeStrokeView {
    void onStudentEvent(StudentEvent event);

    void onRoomEvent(RoomEvent event);

    default void onStrokeHeader(StudentEvent event) {
        onStudentEvent(event);
    }

    default void onRealTimeStroke(RoomEvent event) {
        onRoomEvent(event);
    }
}
