package unnamed;

/**
 * Lecture-room userdata 189, kept as the room sends it.
 */
public class CancelMicResult extends RawUserData {
    public CancelMicResult() {
        super(189);
    }
}
