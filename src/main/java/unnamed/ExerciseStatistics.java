package unnamed;

/**
 * Lecture-room userdata 156, kept as the room sends it.
 */
public class ExerciseStatistics extends RawUserData {
    public ExerciseStatistics() {
        super(156);
    }
}
