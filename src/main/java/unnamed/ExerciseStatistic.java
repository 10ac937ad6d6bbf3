package unnamed;

import com.vallenix.tutor.live.engine.lecture.userdata.ExerciseStatus;

/**
 * The in-class exercise on one question, as the room's info keeps it: the question and where the
 * exercise stands.
 */
public class ExerciseStatistic {
    private final int questionId;
    private final ExerciseStatus status;

    public ExerciseStatistic(int questionId, ExerciseStatus status) {
        this.questionId = questionId;
        this.status = status;
    }

    public int getQuestionId() {
        return questionId;
    }

    public ExerciseStatus getStatus() {
        return status;
    }
}
