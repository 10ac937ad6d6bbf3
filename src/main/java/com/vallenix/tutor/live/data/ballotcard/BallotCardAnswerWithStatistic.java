package com.vallenix.tutor.live.data.ballotcard;

import java.util.Map;

/**
 * The answer together with how many students chose each option (option index to count).
 */
public class BallotCardAnswerWithStatistic extends BallotCardAnswer {
    private Map<Integer, Integer> statistic;

    public Map<Integer, Integer> getStatistic() {
        return statistic;
    }
}
