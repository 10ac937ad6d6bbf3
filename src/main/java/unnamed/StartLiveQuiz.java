package unnamed;

/**
 * Lecture-room userdata 241, kept as the room sends it.
 */
public class StartLiveQuiz extends RawUserData {
    public StartLiveQuiz() {
        super(241);
    }
}
