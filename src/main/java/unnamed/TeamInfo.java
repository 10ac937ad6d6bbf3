package unnamed;

/**
 * Lecture-room userdata 225, kept as the room sends it.
 */
public class TeamInfo extends RawUserData {
    public TeamInfo() {
        super(225);
    }
}
