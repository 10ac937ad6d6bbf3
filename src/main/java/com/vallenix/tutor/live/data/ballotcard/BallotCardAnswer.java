package com.vallenix.tutor.live.data.ballotcard;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * A student's answer to a ballot card: the chosen option, whether it was right and the reward
 * it earned.
 */
public class BallotCardAnswer extends BaseData {
    private boolean answered;
    private int answeredOptionIndex;
    private boolean corrected;
    private int rewardScore;

    public boolean isAnswered() {
        return answered;
    }

    public int getAnsweredOptionIndex() {
        return answeredOptionIndex;
    }

    public boolean isCorrected() {
        return corrected;
    }

    public int getRewardScore() {
        return rewardScore;
    }
}
