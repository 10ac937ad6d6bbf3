/*
 * Confirming submits the chosen answers through the room's presenter.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

import com.vallenix.tutor.live.lecture.LecturePresenter;
import com.vallenix.tutor.live.lecture.LectureRoomActivity;

/**
 * Asked before an empty answer is submitted: confirming submits it as it is.
 */
public class ConfirmSubmitListener extends DialogUtils.DefaultConfirmCallback {
    private final LectureRoomActivity activity;
    /**
     * The list is held as it was given and submitted later, when the user confirms.
     */
    private final List<Integer> answers;

    public ConfirmSubmitListener(LectureRoomActivity activity, List<Integer> answers) {
        this.activity = activity;
        this.answers = answers;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        // The parent's handling runs first. The cast expects the room's play presenter to be a
        // LecturePresenter, and any other presenter throws ClassCastException here.
        super.onPositiveClick(dialog);
        ((LecturePresenter) activity.getPlayPresenter()).submitAnswers(answers);
    }
}
