package unnamed;

/**
 * Lecture-room userdata 140, kept as the room sends it.
 */
public class EndClassResult extends RawUserData {
    public EndClassResult() {
        super(140);
    }
}
