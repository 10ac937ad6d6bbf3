package unnamed;

/**
 * Small-class userdata 1071, kept as the room sends it.
 */
public class EndBallotCard extends RawUserData {
    public EndBallotCard() {
        super(1071);
    }
}
