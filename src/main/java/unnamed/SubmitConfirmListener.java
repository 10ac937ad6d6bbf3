/*
 * Dialog confirm callback that runs the default positive-click handling and then submits the
 * exercise answer given at construction, through the activity's static submitExercise.
 */
package unnamed;

import android.content.DialogInterface;

import com.vallenix.tutor.live.tutorial.LivePlayActivity;

/**
 * Confirming submits the (empty) answer.
 */
public class SubmitConfirmListener extends DialogUtils.DefaultConfirmCallback {
    private final LivePlayActivity activity;
    private final ExerciseAnswer answer;

    public SubmitConfirmListener(LivePlayActivity activity, ExerciseAnswer answer) {
        this.activity = activity;
        this.answer = answer;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        super.onPositiveClick(dialog);
        // The answer is passed on as it was given; this listener neither checks nor changes it.
        LivePlayActivity.submitExercise(activity, answer);
    }
}
