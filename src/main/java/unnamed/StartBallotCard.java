package unnamed;

/**
 * Small-class userdata 1068, kept as the room sends it.
 */
public class StartBallotCard extends RawUserData {
    public StartBallotCard() {
        super(1068);
    }
}
