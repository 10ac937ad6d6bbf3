package unnamed;

/**
 * Lecture-room userdata 136, kept as the room sends it.
 */
public class StartClassResult extends RawUserData {
    public StartClassResult() {
        super(136);
    }
}
