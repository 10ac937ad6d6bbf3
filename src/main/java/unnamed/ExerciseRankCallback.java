package unnamed;

import com.vallenix.tutor.live.lecture.BaseLecturePlayPresenter;
import com.vallenix.tutor.live.lecture.InClassExerciseRank;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One exercise rank asked for by id: kept, and shown while it is still the rank to show. A failed
 * request is made again up to the retry count, then the room is told.
 */
public class ExerciseRankCallback implements Callback<InClassExerciseRank> {
    private final BaseLecturePlayPresenter presenter;
    private final long rankId;
    private int retries;

    public ExerciseRankCallback(BaseLecturePlayPresenter presenter, long rankId) {
        this.presenter = presenter;
        this.rankId = rankId;
    }

    public ExerciseRankCallback withRetry(int retries) {
        this.retries = retries;
        return this;
    }

    @Override
    public void onResponse(Call<InClassExerciseRank> call, Response<InClassExerciseRank> response) {
        InClassExerciseRank rank = response.body();
        if (!response.isSuccessful() || rank == null) {
            retryOrFail(call);
            return;
        }
        presenter.exerciseRanks.put(rankId, rank);
        if (presenter.exerciseRankId == rankId) {
            BaseLecturePlayPresenter.getView(presenter).showExerciseRankView(rank);
        }
    }

    @Override
    public void onFailure(Call<InClassExerciseRank> call, Throwable t) {
        retryOrFail(call);
    }

    private void retryOrFail(Call<InClassExerciseRank> call) {
        if (presenter.exerciseRankId != rankId) {
            return;
        }
        if (retries-- > 0) {
            call.clone().enqueue(this);
        } else {
            presenter.onExerciseRankFailed();
        }
    }
}
