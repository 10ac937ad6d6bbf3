package unnamed;

/**
 * Lecture-room userdata 228, kept as the room sends it.
 */
public class FoldExerciseRank extends RawUserData {
    public FoldExerciseRank() {
        super(228);
    }
}
