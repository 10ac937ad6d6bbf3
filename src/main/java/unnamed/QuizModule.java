/*
 * Drives the replay's ballot-card text from BallotCardState events. onEvent stores the latest
 * state, and refresh maps it to a label or hides the view. pause clears the state and hides the
 * line, so resume hides it as well until a new state arrives. The answer map belongs to the
 * caller, and the network callback fills it in place.
 */
package unnamed;

import com.vallenix.tutor.live.data.ballotcard.BallotCardAnswerWithStatistic;
import com.vallenix.tutor.live.engine.small.userdata.BallotCardState;
import com.vallenix.tutor.live.network.api.BallotCardApi;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The replay's ballot cards: while a recorded card is open the view says so, and once it is
 * published it shows how the student answered. Answers come from quizData; online, a missing one
 * is fetched and kept there. While paused for a seek nothing is shown.
 */
public class QuizModule {
    private final int episodeId;
    private final int actionType;
    private final boolean offlineMode;
    private final Map<Long, BallotCardAnswerWithStatistic> quizData;
    private QuizView view;
    private BallotCardState state;
    /**
     * True between pause and resume. Events still update state in that time but cause no redraw.
     */
    private boolean paused;

    public QuizModule(int episodeId, int actionType, boolean offlineMode, Map<Long, BallotCardAnswerWithStatistic> quizData) {
        this.episodeId = episodeId;
        this.actionType = actionType;
        this.offlineMode = offlineMode;
        this.quizData = quizData;
    }

    public void setView(QuizView view) {
        this.view = view;
    }

    public void onEvent(LiveEvent event) {
        if (event instanceof BallotCardState) {
            state = (BallotCardState) event;
            if (!paused) {
                refresh();
            }
        }
    }

    public void pause() {
        paused = true;
        // With the state cleared, a card that was open before a seek stays hidden after resume
        // until a new state event arrives.
        state = null;
        if (view != null) {
            view.hide();
        }
    }

    public void resume() {
        paused = false;
        refresh();
    }

    public void release() {
        view = null;
    }

    private void refresh() {
        if (view == null) {
            return;
        }
        if (state == null || !BallotCardStages.isInQuiz(state)) {
            view.hide();
            return;
        }
        if (state.getStage() != BallotCardState.BallotCardStageType.PUBLISHED) {
            // Any in-quiz stage that is neither STARTED nor PUBLISHED is shown as stopped.
            view.show(state.getStage() == BallotCardState.BallotCardStageType.STARTED ? "答题中" : "已停止作答");
            return;
        }
        final long cardId = state.getCardId();
        BallotCardAnswerWithStatistic answer = quizData.get(cardId);
        if (answer != null) {
            // A stored answer decides the text: not answered first, then correct or wrong. For
            // example, an answered and corrected card shows the correct label.
            view.show(!answer.isAnswered() ? "未作答" : answer.isCorrected() ? "回答正确" : "回答错误");
        } else if (!offlineMode) {
            view.show("已公布答案");
            new BallotCardApi().getStudentAnswer(episodeId, cardId).enqueue(new Callback<BallotCardAnswerWithStatistic>() {
                @Override
                public void onResponse(Call<BallotCardAnswerWithStatistic> call, Response<BallotCardAnswerWithStatistic> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        quizData.put(cardId, response.body());
                        // The response may arrive after a seek or after another card has opened.
                        // The answer is stored either way, but the view redraws only if the same
                        // card is still current and the module is not paused.
                        if (state != null && state.getCardId() == cardId && !paused) {
                            refresh();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BallotCardAnswerWithStatistic> call, Throwable t) {
                }
            });
        } else {
            view.show("已公布答案");
        }
    }
}
