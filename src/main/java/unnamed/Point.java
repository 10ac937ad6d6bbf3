package unnamed;

/**
 * Small-class userdata 1020: a whiteboard input point, kept as the room sends it.
 */
public class Point extends RawUserData implements LiveEvent {
    public Point() {
        super(1020);
    }
}
