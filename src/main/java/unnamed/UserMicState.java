package unnamed;

/**
 * Lecture-room userdata 235, kept as the room sends it.
 */
public class UserMicState extends RawUserData {
    public UserMicState() {
        super(235);
    }
}
