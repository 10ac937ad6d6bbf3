/*
 * Maps lecture userdata types to listener calls. Start exercise switches the answer area to a
 * single question, end exercise hides it, and start live quiz switches it to the quiz; other types
 * do nothing. onQuizStart resets the bar, and release only stops the userdata handling.
 */
package unnamed;

import com.vallenix.tutor.live.data.ExerciseType;
import com.vallenix.tutor.live.engine.lecture.userdata.UserDataType;
import com.vallenix.tutor.live.lecture.BaseLecturePlayPresenter;
import com.vallenix.tutor.live.lecture.LecturePresenter;
import com.vallenix.tutor.live.lecture.LectureRoomActivity;

/**
 * The lecture room's exercises as the room's userdata starts and ends them: a single question
 * resets the exercise bar, a live quiz starts the quiz.
 */
public class ExerciseControllerImpl implements ExerciseController {
    private final LecturePresenter.LecturePresenterListener listener;
    private boolean released;

    public ExerciseControllerImpl(LectureRoomActivity activity, LecturePresenter.LecturePresenterListener listener, int episodeId,
                                  BaseLecturePlayPresenter.BaseRoom room) {
        this.listener = listener;
    }

    @Override
    public void onUserData(UserData data) {
        // After release, userdata is dropped, but onQuizStart still reaches the listener.
        if (released) {
            return;
        }
        UserDataType type = UserDataType.fromInt(data.getTypeId());
        // Type ids that fromInt returns null for are skipped.
        if (type == null) {
            return;
        }
        switch (type) {
            case START_EXERCISE:
                listener.onExerciseTypeChanged(ExerciseType.SINGLE);
                break;
            case END_EXERCISE:
                listener.hideAnswerContainer();
                break;
            case START_LIVE_QUIZ:
                listener.onExerciseTypeChanged(ExerciseType.QUIZ);
                break;
            default:
                break;
        }
    }

    @Override
    public void onQuizStart() {
        listener.resetExerciseBar(false);
    }

    @Override
    public void release() {
        released = true;
    }
}
