package unnamed;

/**
 * Lecture-room userdata 187, kept as the room sends it.
 */
public class ApplyMicResult extends RawUserData {
    public ApplyMicResult() {
        super(187);
    }
}
