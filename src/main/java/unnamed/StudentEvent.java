package unnamed;

/**
 * The start of a stroke that someone in the room is drawing right now: which stroke, its colour
 * and the size of the surface its points are given in.
 */
public interface StudentEvent {
    long getStrokeId();

    int getColor();

    int getWidth();

    int getHeight();
}
