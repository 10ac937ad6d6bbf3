/*
 * Drives a single-choice ballot card in a live class from server events and the student's own
 * answer, and pushes the result to a bound view. handleEvent takes card-state, statistics and
 * reward events, updates the shared card id, stage, answer and flags, and then calls refreshView.
 * refreshView turns that state into view calls. submitAnswer and fetchStatistics send async API
 * requests whose callbacks reach back into the module through the static accessors. Until bindView
 * is called, every view call goes to the placeholder built in the constructor.
 */
package com.vallenix.tutor.live.small;

import com.vallenix.tutor.live.data.ballotcard.BallotCardAnswerWithStatistic;
import com.vallenix.tutor.live.engine.small.userdata.BallotCardState;
import com.vallenix.tutor.live.network.api.BallotCardApi;
import com.vallenix.tutor.live.ui.BallotCardOptionView;

import java.util.Map;

import unnamed.AnswerCallback;
import unnamed.BallotCardStages;
import unnamed.LiveEvent;
import unnamed.Logger;
import unnamed.Logger;
import unnamed.MvpContract;
import unnamed.StatisticsCallback;
import unnamed.UserRewardEvent;
import unnamed.ViewFactory;

public class BallotCardModule {
    public interface BallotCardView extends MvpContract.ViewContract {
        void attachModule(BallotCardModule module);

        void setState(State state);

        void setInteractive(boolean interactive);

        void setRewardVisible(boolean isVisible, int score);

        void setOptionCount(int count);

        void setOptionState(int index, BallotCardOptionView.OptionState state);

        void setStatistics(int[] counts, boolean ranked);

        BallotCardOptionView.OptionState getOptionState(int index);
    }

    public interface OptionProvider {
        int getOptionCount();

        int getCorrectOptionIndex();
    }

    /**
     * Each constant carries the text shown for that card state; toString returns that text, and
     * UNKNOWN's is empty.
     */
    public enum State {
        UNKNOWN(""),
        ANSWERED("已作答"),
        STOPPED("已停止作答"),
        GOOD_JOB("Good job!"),
        OH_NO("Oh, no~"),
        WAIT_FOR_ANSWER("请作答");

        private String message;

        State(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return message;
        }
    }

    private BallotCardView view;

    private boolean initialized;

    /**
     * Set when a state event brings a different card id, so the next refresh resets the options
     * and the answer held for the old card.
     */
    private boolean stateChanged = false;

    private int episodeId;

    private long ballotCardId;

    /**
     * Starting at NEW means a refresh before any state event takes the reset branch and leaves the
     * card non-interactive.
     */
    private BallotCardState.BallotCardStageType stageType = BallotCardState.BallotCardStageType.NEW;

    /**
     * True while a submit request is in flight, so a second tap cannot send a duplicate answer.
     */
    private boolean answering;

    private BallotCardAnswerWithStatistic answer;

    private OptionProvider optionProvider;

    private BallotCardApi api;

    private Logger logger;

    // Accessors used by the answer and statistics callbacks.
    public static Logger getModuleLogger(BallotCardModule module) {
        return module.logger;
    }

    public static BallotCardAnswerWithStatistic setAnswer(BallotCardModule module, BallotCardAnswerWithStatistic answer) {
        module.answer = answer;
        return answer;
    }

    public static void updateStatistics(BallotCardModule module, Map statistics) {
        module.applyStatistics(statistics);
    }

    public static boolean setAnswering(BallotCardModule module, boolean answering) {
        module.answering = answering;
        return answering;
    }

    public static void refresh(BallotCardModule module) {
        module.refreshView();
    }

    public static BallotCardView getView(BallotCardModule module) {
        return module.view;
    }

    public static long getBallotCardId(BallotCardModule module) {
        return module.ballotCardId;
    }

    public static BallotCardState.BallotCardStageType getStageType(BallotCardModule module) {
        return module.stageType;
    }

    /**
     * Both the view and the API client are created here, so the module can take events before any
     * real view is bound.
     */
    public BallotCardModule(int episodeId, OptionProvider optionProvider) {
        view = ViewFactory.createEmptyView(BallotCardView.class);
        api = new BallotCardApi();
        logger = Logger.of("BallotCardModule");

        this.episodeId = episodeId;
        this.optionProvider = optionProvider;
    }

    /**
     * A null view is ignored. A non-null view must implement BallotCardView, or the cast throws
     * ClassCastException.
     */
    public void bindView(MvpContract.ViewContract view) {
        if (view != null) {
            this.view = (BallotCardView) view;
            this.view.attachModule(this);
        }
    }

    /**
     * ENDED and NEW clear every per-card field, including ballotCardId, so the next state event
     * for any non-zero card id counts as a new card.
     */
    private void refreshView() {
        if (stageType == BallotCardState.BallotCardStageType.ENDED || stageType == BallotCardState.BallotCardStageType.NEW) {
            view.setInteractive(false);
            view.setRewardVisible(false, 0);

            initialized = false;
            stateChanged = false;
            ballotCardId = 0;
            answer = null;
            answering = false;

            return;
        }

        // Runs the first time after a reset: it sizes the option list from the provider and
        // enables input.
        if (!initialized) {
            view.setOptionCount(optionProvider.getOptionCount());
            view.setInteractive(true);

            initialized = true;
        }

        // The option count is refreshed and the old answer dropped, so the stage branches below
        // treat the new card as unanswered.
        if (stateChanged) {
            view.setOptionCount(optionProvider.getOptionCount());

            answer = null;
            answering = false;
            stateChanged = false;
        }

        if (stageType == BallotCardState.BallotCardStageType.STARTED) {
            if (answer == null) {
                view.setState(State.WAIT_FOR_ANSWER);
            } else {
                view.setOptionState(answer.getAnsweredOptionIndex(), BallotCardOptionView.OptionState.ANSWERED);
                view.setState(State.ANSWERED);
            }

            view.setRewardVisible(false, 0);
        } else if (stageType == BallotCardState.BallotCardStageType.STOPPED) {
            if (answer != null) {
                view.setOptionState(answer.getAnsweredOptionIndex(), BallotCardOptionView.OptionState.ANSWERED);
                view.setState(State.ANSWERED);
            } else {
                view.setState(State.STOPPED);
            }

            view.setRewardVisible(false, 0);
        } else if (stageType == BallotCardState.BallotCardStageType.PUBLISHED) {
            if (answer == null || !answer.isAnswered()) {
                view.setState(State.OH_NO);
                view.setRewardVisible(false, 0);
            } else {
                if (answer.isCorrected()) {
                    view.setState(State.GOOD_JOB);
                    view.setRewardVisible(true, answer.getRewardScore());
                } else {
                    view.setState(State.OH_NO);
                    view.setOptionState(answer.getAnsweredOptionIndex(), BallotCardOptionView.OptionState.WRONG);
                    view.setRewardVisible(false, 0);
                }
            }

            view.setOptionState(optionProvider.getCorrectOptionIndex(), BallotCardOptionView.OptionState.CORRECT);
        }
    }

    /**
     * Turns the option-index-to-count map into a dense array sized by the option count. For
     * example, with 4 options, {0:3, 2:5} becomes [3,0,5,0]. A key outside 0..count-1 would raise
     * ArrayIndexOutOfBoundsException. A null map gives all zeros.
     */
    private void applyStatistics(Map<Integer, Integer> statistics) {
        // Ignored before the first non-reset refresh, when the option list may not be sized yet.
        if (initialized) {
            int[] statisticsArray = new int[optionProvider.getOptionCount()];
            if (statistics != null) {
                for (int key : statistics.keySet()) {
                    statisticsArray[key] = statistics.get(key);
                }
            }

            view.setStatistics(statisticsArray, true);
        }
    }

    /**
     * Only one submission per card is accepted, and only while the stage is STARTED. The option is
     * marked ANSWERED before the request returns, and AnswerCallback receives both this module and
     * the chosen index.
     */
    public void submitAnswer(int optionIndex) {
        if (stageType != BallotCardState.BallotCardStageType.STARTED || answer != null || answering) {
            return;
        }

        answering = true;
        view.setOptionState(optionIndex, BallotCardOptionView.OptionState.ANSWERED);
        api.submitWithStatistic(episodeId, ballotCardId, optionIndex).enqueue(new AnswerCallback(this, optionIndex));
    }

    private void fetchStatistics() {
        api.getStudentAnswer(episodeId, ballotCardId).enqueue(new StatisticsCallback(this));
    }

    public void handleEvent(LiveEvent event) {
        if (event == null) {
            return;
        }

        switch (event.getEventType()) {
            case BALLOT_CARD_STATE:
                BallotCardState state = (BallotCardState) event;
                // The comparison must happen before ballotCardId is overwritten on the next step,
                // or a card change would never be detected.
                if (ballotCardId != state.getCardId()) {
                    stateChanged = true;
                }

                ballotCardId = state.getCardId();
                stageType = state.getStage();

                if (BallotCardStages.shouldFetchAnswer(stageType)) {
                    fetchStatistics();
                }

                // With no options there is nothing to lay out, so the refresh is skipped and the
                // stage is only recorded.
                if (optionProvider.getOptionCount() == 0) {
                    return;
                }

                break;
            case BALLOT_CARD_STATISTICS_UPDATED:
                // Skipped before the card is set up, and also while a card is still open and this
                // student has not answered.
                if (!initialized || (answer == null && stageType == BallotCardState.BallotCardStageType.STARTED)) {
                    return;
                }

                fetchStatistics();

                return;
            case USER_REWARD_UPDATED:
                final UserRewardEvent rewardEvent = (UserRewardEvent) event;
                // Applies only to reward type 3 for the current card with a positive score.
                // When applied, the refresh is skipped so the reward stays visible; otherwise
                // refreshView below sets reward visibility from the stage and the answer.
                if (initialized && rewardEvent.getRewardType() == 3 &&
                        rewardEvent.getTargetId() == ballotCardId && rewardEvent.getScore() > 0) {
                    view.setRewardVisible(true, rewardEvent.getScore());
                    return;
                }

                break;
            // Other event types leave the card state and the view untouched.
            default:
                return;
        }

        refreshView();
    }

    /**
     * Restores the same kind of placeholder the constructor makes, so later view calls stop
     * reaching the previously bound view.
     */
    public void resetView() {
        view = ViewFactory.createEmptyView(BallotCardView.class);
    }
}
