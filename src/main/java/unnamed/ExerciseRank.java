package unnamed;

/**
 * Lecture-room userdata 230, kept as the room sends it.
 */
public class ExerciseRank extends RawUserData {
    public ExerciseRank() {
        super(230);
    }
}
