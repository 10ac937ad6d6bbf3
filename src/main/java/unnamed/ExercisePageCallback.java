/*
 * Reacts to the keynote finishing its load by showing one section's question in the activity's
 * exercise bar, at the exercise page and start given at construction. It then points the keynote
 * manager's exercise helper at the same section. Nothing happens when the activity is finishing,
 * its keynote manager is gone, or the section has no question.
 */
package unnamed;

import com.vallenix.tutor.live.data.question.solution.QuestionWithSolution;
import com.vallenix.tutor.live.tutorial.LivePlayActivity;

/**
 * Once the keynote is loaded, the exercise page waiting for its question shows it.
 */
public class ExercisePageCallback implements KeynoteManager.LoadCallback {
    private final LivePlayActivity activity;
    private final QuestionSection section;
    private final int exercisePage;
    private final int exerciseStart;

    public ExercisePageCallback(LivePlayActivity activity, QuestionSection section, int exercisePage, int exerciseStart) {
        this.activity = activity;
        this.section = section;
        this.exercisePage = exercisePage;
        this.exerciseStart = exerciseStart;
    }

    @Override
    public void onKeynoteLoaded() {
        if (activity.isFinishing() || activity.keynoteManager == null) {
            return;
        }
        QuestionWithSolution question = activity.keynoteManager.getQuestion(section);
        if (question != null) {
            activity.exerciseBar.showQuestion(question, exercisePage, exerciseStart);
            activity.keynoteManager.getExerciseHelper().setQuestion(section);
        }
    }
}
