package unnamed;

/**
 * Lecture-room userdata 160, kept as the room sends it.
 */
public class EndExercise extends RawUserData {
    public EndExercise() {
        super(160);
    }
}
