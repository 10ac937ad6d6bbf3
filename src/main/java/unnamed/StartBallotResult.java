package unnamed;

/**
 * Lecture-room userdata 217, kept as the room sends it.
 */
public class StartBallotResult extends RawUserData {
    public StartBallotResult() {
        super(217);
    }
}
