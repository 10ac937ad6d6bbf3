package unnamed;

/**
 * Lecture-room userdata 244, kept as the room sends it.
 */
public class LiveQuizStatisticsUpdated extends RawUserData {
    public LiveQuizStatisticsUpdated() {
        super(244);
    }
}
