package com.vallenix.tutor.live.data.quiz;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.data.question.Answer;

/**
 * One question's result in a student's live quiz report.
 */
public class LiveQuizAnswerReport extends BaseData {
    public int questionId;
    public int status;

    public boolean isCorrect() {
        return status == Answer.STATUS_CORRECT;
    }
}
