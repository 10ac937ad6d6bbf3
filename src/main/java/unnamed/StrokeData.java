package unnamed;

/**
 * Lecture-room userdata 154, kept as the room sends it.
 */
public class StrokeData extends RawUserData {
    public StrokeData() {
        super(154);
    }
}
