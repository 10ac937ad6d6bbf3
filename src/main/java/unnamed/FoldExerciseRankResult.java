package unnamed;

/**
 * Lecture-room userdata 229, kept as the room sends it.
 */
public class FoldExerciseRankResult extends RawUserData {
    public FoldExerciseRankResult() {
        super(229);
    }
}
