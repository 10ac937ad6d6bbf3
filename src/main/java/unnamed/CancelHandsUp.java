package unnamed;

/**
 * Small-class userdata 1039, kept as the room sends it.
 */
public class CancelHandsUp extends RawUserData {
    public CancelHandsUp() {
        super(1039);
    }
}
