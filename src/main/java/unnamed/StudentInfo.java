package unnamed;

/**
 * Small-class userdata 1053, kept as the room sends it.
 */
public class StudentInfo extends RawUserData {
    public StudentInfo() {
        super(1053);
    }
}
