package unnamed;

/**
 * Lecture-room userdata 158, kept as the room sends it.
 */
public class StartExercise extends RawUserData {
    public StartExercise() {
        super(158);
    }
}
