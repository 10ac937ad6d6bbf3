package unnamed;

/**
 * Lecture-room userdata 242, kept as the room sends it.
 */
public class EndLiveQuiz extends RawUserData {
    public EndLiveQuiz() {
        super(242);
    }
}
