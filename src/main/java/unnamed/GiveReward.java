package unnamed;

/**
 * Small-class userdata 1062, kept as the room sends it.
 */
public class GiveReward extends RawUserData {
    public GiveReward() {
        super(1062);
    }
}
