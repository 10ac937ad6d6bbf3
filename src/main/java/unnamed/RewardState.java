package unnamed;

/**
 * Small-class userdata 1065, kept as the room sends it.
 */
public class RewardState extends RawUserData {
    public RewardState() {
        super(1065);
    }
}
