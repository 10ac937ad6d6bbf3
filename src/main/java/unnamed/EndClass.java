package unnamed;

/**
 * Lecture-room userdata 138, kept as the room sends it.
 */
public class EndClass extends RawUserData {
    public EndClass() {
        super(138);
    }
}
