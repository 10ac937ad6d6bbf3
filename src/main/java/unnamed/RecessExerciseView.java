package unnamed;

/**
 * The recess exercise of the lecture room: its listener is told when the wait for it starts and
 * stops, and when it or its report should be shown or hidden.
 */
public class RecessExerciseView {

    public interface RecessExerciseListener {
        void startWaitTimer();

        void stopWaitTimer();

        void showExercise();

        void hideAnswerReport();
    }
}
