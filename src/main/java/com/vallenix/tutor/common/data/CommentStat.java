/*
 * Counts of good, medium and inferior ratings, with a derived good-rating percentage.
 */
package com.vallenix.tutor.common.data;

import unnamed.BaseModel;

public class CommentStat extends BaseModel {
    private int goodRateCount;
    private int mediumRateCount;
    private int inferiorRateCount;

    public int getGoodRateCount() {
        return goodRateCount;
    }

    public void setGoodRateCount(int goodRateCount) {
        this.goodRateCount = goodRateCount;
    }

    public int getMediumRateCount() {
        return mediumRateCount;
    }

    public void setMediumRateCount(int mediumRateCount) {
        this.mediumRateCount = mediumRateCount;
    }

    public int getInferiorRateCount() {
        return inferiorRateCount;
    }

    public void setInferiorRateCount(int inferiorRateCount) {
        this.inferiorRateCount = inferiorRateCount;
    }

    /**
     * Integer division truncates: counts 7/2/1 give 70, and 2/1/0 give 200/3 = 66; with no ratings
     * it returns 0 instead of dividing by zero.
     */
    public int getGoodRate() {
        int total = goodRateCount + mediumRateCount + inferiorRateCount;
        return total == 0 ? 0 : goodRateCount * 100 / total;
    }
}
