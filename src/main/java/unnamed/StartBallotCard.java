package unnamed;

/**
 * Small-class userdata 1068: a ballot card started, with its number of options (field 2).
 */
public class StartBallotCard extends BallotCardEvent {

    public int getOptionCount() {
        return number;
    }

    @Override
    public int getTypeId() {
        return 1068;
    }
}
