package unnamed;

/**
 * Small-class userdata 1067, kept as the room sends it.
 */
public class BallotCardStatisticsUpdated extends RawUserData implements LiveEvent {
    public BallotCardStatisticsUpdated() {
        super(1067);
    }
}
