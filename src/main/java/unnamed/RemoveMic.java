package unnamed;

/**
 * Small-class userdata 1042, kept as the room sends it.
 */
public class RemoveMic extends RawUserData {
    public RemoveMic() {
        super(1042);
    }
}
