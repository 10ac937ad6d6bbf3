package unnamed;

/**
 * Lecture-room userdata 214, kept as the room sends it.
 */
public class BallotStatistics extends RawUserData {
    public BallotStatistics() {
        super(214);
    }
}
