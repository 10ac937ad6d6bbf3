package unnamed;

/**
 * Lecture-room userdata 219, kept as the room sends it.
 */
public class EndBallotResult extends RawUserData {
    public EndBallotResult() {
        super(219);
    }
}
