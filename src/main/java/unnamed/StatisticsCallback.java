package unnamed;

import com.vallenix.tutor.live.data.ballotcard.BallotCardAnswerWithStatistic;
import com.vallenix.tutor.live.engine.small.userdata.BallotCardState;
import com.vallenix.tutor.live.small.BallotCardModule;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The student's answer to the current ballot card with how many chose each option. An answer
 * given earlier (for example before re-entering the room) becomes the card's answer. While the
 * card is open, the counts show only to a student who has answered.
 */
public class StatisticsCallback implements Callback<BallotCardAnswerWithStatistic> {
    private final BallotCardModule module;
    private final long cardId;

    public StatisticsCallback(BallotCardModule module) {
        this.module = module;
        this.cardId = BallotCardModule.getBallotCardId(module);
    }

    @Override
    public void onResponse(Call<BallotCardAnswerWithStatistic> call, Response<BallotCardAnswerWithStatistic> response) {
        BallotCardAnswerWithStatistic answer = response.body();
        if (BallotCardModule.getBallotCardId(module) != cardId || !response.isSuccessful() || answer == null) {
            return;
        }
        if (answer.isAnswered()) {
            BallotCardModule.setAnswer(module, answer);
        }
        BallotCardModule.refresh(module);
        if (answer.isAnswered()
                || BallotCardModule.getStageType(module) != BallotCardState.BallotCardStageType.STARTED) {
            BallotCardModule.updateStatistics(module, answer.getStatistic());
        }
    }

    @Override
    public void onFailure(Call<BallotCardAnswerWithStatistic> call, Throwable t) {
        BallotCardModule.getModuleLogger(module).log("fetchStatistics", "error", t.toString());
    }
}
