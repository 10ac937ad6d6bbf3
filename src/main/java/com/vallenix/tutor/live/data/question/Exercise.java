package com.vallenix.tutor.live.data.question;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * An exercise of an episode with the sheet of questions it asks.
 */
public class Exercise extends BaseData {
    private Sheet sheet;

    public Sheet getSheet() {
        return sheet;
    }

    public static class Sheet extends BaseData {
        private int[] questionIds;

        public int[] getQuestionIds() {
            return questionIds;
        }
    }
}
