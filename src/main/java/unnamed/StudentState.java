package unnamed;

/**
 * Small-class userdata 1007, kept as the room sends it.
 */
public class StudentState extends RawUserData {
    public StudentState() {
        super(1007);
    }
}
