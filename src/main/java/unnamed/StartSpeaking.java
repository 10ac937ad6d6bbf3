package unnamed;

/**
 * Small-class userdata 1057, kept as the room sends it.
 */
public class StartSpeaking extends RawUserData {
    public StartSpeaking() {
        super(1057);
    }
}
