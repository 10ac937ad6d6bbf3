package unnamed;

/**
 * Small-class userdata 1038, kept as the room sends it.
 */
public class HandsUp extends RawUserData {
    public HandsUp() {
        super(1038);
    }
}
