package unnamed;

import com.vallenix.tutor.live.data.question.solution.QuestionWithSolution;
import com.vallenix.tutor.live.tutorial.AnswerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The answers to a tutorial keynote's exercise: the question now asked, the answer the student
 * gives to it, and the answers of the whole exercise to submit.
 */
public class ExerciseHelper {
    private final KeynoteManager keynoteManager;
    private final AnswerManager answerManager;

    ExerciseHelper(KeynoteManager keynoteManager, AnswerManager answerManager) {
        this.keynoteManager = keynoteManager;
        this.answerManager = answerManager;
    }

    private Question toQuestion(QuestionSection section) {
        QuestionWithSolution question = keynoteManager.getQuestion(section);
        return question == null ? null : new Question(keynoteManager.getExerciseId(section), question.getId());
    }

    public void setQuestion(QuestionSection section) {
        Question question = toQuestion(section);
        if (question != null) {
            answerManager.startQuestion(question);
        }
    }

    /** The answer of the chosen option indexes; null when the section's question isn't the one asked. */
    public ExerciseAnswer buildAnswer(QuestionSection section, List answers) {
        Question question = toQuestion(section);
        if (question == null) {
            return null;
        }
        List<Integer> selects = new ArrayList<Integer>();
        for (Object answer : answers) {
            selects.add((Integer) answer);
        }
        return answerManager.submitAnswer(question, selects);
    }

    public AnswerManager.InClassExercise getAnswers() {
        return answerManager.buildExercise();
    }

    public void clear() {
        answerManager.clearAnswers();
    }
}
