package unnamed;

/**
 * Lecture-room userdata 164, kept as the room sends it.
 */
public class OpenDevice extends RawUserData {
    public OpenDevice() {
        super(164);
    }
}
