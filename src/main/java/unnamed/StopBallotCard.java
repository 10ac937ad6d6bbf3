package unnamed;

/**
 * Small-class userdata 1069, kept as the room sends it.
 */
public class StopBallotCard extends RawUserData {
    public StopBallotCard() {
        super(1069);
    }
}
