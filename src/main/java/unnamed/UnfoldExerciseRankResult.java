package unnamed;

/**
 * Lecture-room userdata 227, kept as the room sends it.
 */
public class UnfoldExerciseRankResult extends RawUserData {
    public UnfoldExerciseRankResult() {
        super(227);
    }
}
