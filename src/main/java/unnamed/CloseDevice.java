package unnamed;

/**
 * Lecture-room userdata 166, kept as the room sends it.
 */
public class CloseDevice extends RawUserData {
    public CloseDevice() {
        super(166);
    }
}
