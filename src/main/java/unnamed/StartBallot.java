package unnamed;

/**
 * Lecture-room userdata 216, kept as the room sends it.
 */
public class StartBallot extends RawUserData {
    public StartBallot() {
        super(216);
    }
}
