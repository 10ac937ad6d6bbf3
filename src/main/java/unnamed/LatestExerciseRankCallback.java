/*
 * Handles the server's reply for the latest in-class exercise rank. A successful reply with a body
 * is stored in the presenter's rank map under its id. It is shown only when that id is the rank
 * the presenter currently has selected. Failed or empty replies are only logged.
 */
package unnamed;

import com.vallenix.tutor.live.lecture.BaseLecturePlayPresenter;
import com.vallenix.tutor.live.lecture.InClassExerciseRank;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The latest exercise rank: kept by its id, and shown when it is the rank the room unfolds.
 */
public class LatestExerciseRankCallback implements Callback<InClassExerciseRank> {
    private final BaseLecturePlayPresenter presenter;

    public LatestExerciseRankCallback(BaseLecturePlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<InClassExerciseRank> call, Response<InClassExerciseRank> response) {
        InClassExerciseRank rank = response.body();
        // A non-2xx status or a missing body is logged and dropped.
        if (!response.isSuccessful() || rank == null) {
            AppLogger.error("fail to get latest exercise rank");
            return;
        }
        // Replaces any rank already stored under the same id.
        presenter.exerciseRanks.put(rank.getId(), rank);
        if (presenter.exerciseRankId == rank.getId()) {
            BaseLecturePlayPresenter.getView(presenter).showExerciseRankView(rank);
        }
    }

    @Override
    public void onFailure(Call<InClassExerciseRank> call, Throwable t) {
        AppLogger.error("fail to get latest exercise rank", t);
    }
}
