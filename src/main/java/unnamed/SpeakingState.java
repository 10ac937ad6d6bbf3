package unnamed;

/**
 * Small-class userdata 1055, kept as the room sends it.
 */
public class SpeakingState extends RawUserData {
    public SpeakingState() {
        super(1055);
    }
}
