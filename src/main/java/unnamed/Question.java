package unnamed;

/**
 * A question of an in-class exercise, as the answers to it are kept: the exercise it belongs to
 * and its own id.
 */
public class Question {
    private int exerciseId;
    private int questionId;

    public Question(int exerciseId, int questionId) {
        this.exerciseId = exerciseId;
        this.questionId = questionId;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public int getQuestionId() {
        return questionId;
    }
}
