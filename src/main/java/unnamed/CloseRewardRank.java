package unnamed;

/**
 * Small-class userdata 1064, kept as the room sends it.
 */
public class CloseRewardRank extends RawUserData {
    public CloseRewardRank() {
        super(1064);
    }
}
