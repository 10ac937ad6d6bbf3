package unnamed;

/**
 * Lecture-room userdata 188, kept as the room sends it.
 */
public class CancelMic extends RawUserData {
    public CancelMic() {
        super(188);
    }
}
