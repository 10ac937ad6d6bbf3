package unnamed;

/**
 * Small-class userdata 1059, kept as the room sends it.
 */
public class EndSpeaking extends RawUserData {
    public EndSpeaking() {
        super(1059);
    }
}
