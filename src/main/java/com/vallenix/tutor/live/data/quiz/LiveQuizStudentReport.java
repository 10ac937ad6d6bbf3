/*
 * Groups one student's live quiz results: a rank entry, a rank list, a correct ratio and answer
 * reports; all fields start null or 0.0.
 */
package com.vallenix.tutor.live.data.quiz;

import com.vallenix.tutor.live.common.data.BaseData;

import java.util.List;

public class LiveQuizStudentReport extends BaseData {
    public LiveQuizRankItem submittedTimeRank;
    public LiveQuizRankList perfectedTimeRankList;
    public double correctRatio;
    public List<LiveQuizAnswerReport> answers;
}
