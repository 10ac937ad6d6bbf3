package unnamed;

import com.vallenix.tutor.live.lecture.BaseLecturePlayPresenter;

/**
 * Run shortly after an exercise ends (each client at its own moment): loads the latest exercise
 * rank.
 */
public class EndExerciseRunnable implements Runnable {
    private final BaseLecturePlayPresenter presenter;

    public EndExerciseRunnable(BaseLecturePlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        BaseLecturePlayPresenter.loadLatestExerciseRank(presenter);
    }
}
