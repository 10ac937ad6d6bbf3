package unnamed;

/**
 * AnswerManager's name for an ExerciseAnswer it has recorded.
 */
public class AnswerSubmission extends ExerciseAnswer {
}
