package unnamed;

/**
 * Small-class userdata 1070, kept as the room sends it.
 */
public class PublishBallotCard extends RawUserData {
    public PublishBallotCard() {
        super(1070);
    }
}
