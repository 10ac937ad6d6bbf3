package unnamed;

import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum;
import com.vallenix.tutor.live.engine.lecture.userdata.keynote.LectureSectionVO;
import com.vallenix.tutor.live.engine.small.userdata.BallotCardState;

/**
 * Which keynote sections and card stages make up the rooms' exercises.
 */
public class BallotCardStages {

    /**
     * An exercise section: one holding a question to answer in class.
     */
    public static boolean isExerciseSection(LectureSectionVO section) {
        return section != null && section.getType() == CommonEnum.KeynoteSectionType.EXERCISE && section.getQuestionId() > 0;
    }

    /**
     * From a ballot card's start until it ends, the class is in a quiz.
     */
    public static boolean isInQuiz(BallotCardState state) {
        return state != null && isOpen(state.getStage());
    }

    /**
     * Once a card has started, the student's answer to it can be asked for.
     */
    public static boolean shouldFetchAnswer(BallotCardState.BallotCardStageType stage) {
        return isOpen(stage);
    }

    private static boolean isOpen(BallotCardState.BallotCardStageType stage) {
        return stage == BallotCardState.BallotCardStageType.STARTED
                || stage == BallotCardState.BallotCardStageType.STOPPED
                || stage == BallotCardState.BallotCardStageType.PUBLISHED;
    }
}
