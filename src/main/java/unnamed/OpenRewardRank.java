package unnamed;

/**
 * Small-class userdata 1063, kept as the room sends it.
 */
public class OpenRewardRank extends RawUserData {
    public OpenRewardRank() {
        super(1063);
    }
}
