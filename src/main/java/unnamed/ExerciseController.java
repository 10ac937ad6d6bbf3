package unnamed;

/**
 * Runs the lecture room's exercises (ballots, quizzes) from the room's userdata.
 */
public interface ExerciseController {
    void onUserData(UserData data);

    void onQuizStart();

    void release();
}
