package unnamed;

/**
 * Lecture-room userdata 218, kept as the room sends it.
 */
public class EndBallot extends RawUserData {
    public EndBallot() {
        super(218);
    }
}
