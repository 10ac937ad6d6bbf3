package unnamed;

/**
 * Lecture-room userdata 245, kept as the room sends it.
 */
public class LiveQuizRankUpdated extends RawUserData {
    public LiveQuizRankUpdated() {
        super(245);
    }
}
