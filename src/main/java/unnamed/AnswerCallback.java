package unnamed;

import com.vallenix.tutor.live.data.ballotcard.BallotCardAnswerWithStatistic;
import com.vallenix.tutor.live.small.BallotCardModule;
import com.vallenix.tutor.live.ui.BallotCardOptionView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reply to a ballot card answer. An accepted answer becomes the card's answer, with the
 * statistics it brings; a refused or failed one frees the option again so the student can answer
 * anew. A reply for a card that is no longer current is dropped.
 */
public class AnswerCallback implements Callback<BallotCardAnswerWithStatistic> {
    private final BallotCardModule module;
    private final int optionIndex;
    private final long cardId;

    public AnswerCallback(BallotCardModule module, int optionIndex) {
        this.module = module;
        this.optionIndex = optionIndex;
        this.cardId = BallotCardModule.getBallotCardId(module);
    }

    @Override
    public void onResponse(Call<BallotCardAnswerWithStatistic> call, Response<BallotCardAnswerWithStatistic> response) {
        if (BallotCardModule.getBallotCardId(module) != cardId) {
            return;
        }
        BallotCardModule.setAnswering(module, false);
        BallotCardAnswerWithStatistic answer = response.body();
        if (!response.isSuccessful() || answer == null) {
            BallotCardModule.getModuleLogger(module).log("submitAnswer", "code", response.code());
            BallotCardModule.getView(module).setOptionState(optionIndex, BallotCardOptionView.OptionState.NORMAL);
            return;
        }
        BallotCardModule.setAnswer(module, answer);
        BallotCardModule.refresh(module);
        if (answer.getStatistic() != null) {
            BallotCardModule.updateStatistics(module, answer.getStatistic());
        }
    }

    @Override
    public void onFailure(Call<BallotCardAnswerWithStatistic> call, Throwable t) {
        if (BallotCardModule.getBallotCardId(module) != cardId) {
            return;
        }
        BallotCardModule.setAnswering(module, false);
        BallotCardModule.getModuleLogger(module).log("submitAnswer", "error", t.toString());
        BallotCardModule.getView(module).setOptionState(optionIndex, BallotCardOptionView.OptionState.NORMAL);
    }
}
