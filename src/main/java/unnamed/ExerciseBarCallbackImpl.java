/*
 * Reports each change of the exercise-bar choice as a chooseAnswer event, carrying the episode id
 * and the sorted indexes as text, such as [0, 2].
 */
package unnamed;

import java.util.List;

import com.vallenix.tutor.live.lecture.LectureRoomActivity;

/**
 * Logs the options the user picks on the lecture room's exercise bar.
 */
public class ExerciseBarCallbackImpl implements ExerciseBar.Callback {
    private final LectureRoomActivity activity;

    public ExerciseBarCallbackImpl(LectureRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnswerChanged(List<Integer> answers) {
        // With no tracker the change goes unreported.
        if (activity.eventTracker != null) {
            activity.eventTracker.addParam("episodeId", activity.getEpisodeId()).addParam("answers", String.valueOf(answers)).track("chooseAnswer");
        }
    }
}
