/*
 * Holds the server report for one question: the answer count, per-answer statistics, the caller's
 * own submission rank and the top correct answerers, with nested types for each rank entry.
 */
package com.vallenix.tutor.live.lecture;

import com.vallenix.tutor.live.common.data.BaseData;

import java.util.List;
import java.util.Map;

public class SingleQuestionReport extends BaseData {

    private int answerCount;
    private Map<String, Integer> answerStats;
    private SubmittedTimeRank submittedTimeRank;
    private List<UserAnswerRank> topNCorrect;
    private int questionId;

    public Map<String, Integer> getAnswerStats() {
        return this.answerStats;
    }

    public SubmittedTimeRank getSubmittedTimeRank() {
        return this.submittedTimeRank;
    }

    public long getElapsedTime() {
        // With no rank entry the elapsed time reads as 0 rather than failing.
        return this.submittedTimeRank == null ? 0 : this.submittedTimeRank.elapsedTime;
    }

    public int getAnswerCount() {
        return this.answerCount;
    }

    public int getQuestionId() {
        return this.questionId;
    }

    public int getOrdinal() {
        // Gives the caller's rank from the submission entry, or 0 when there is none, so 0 also
        // means not ranked.
        return this.submittedTimeRank != null ? this.submittedTimeRank.rank : 0;
    }

    public List<UserAnswerRank> getTopNCorrect() {
        return this.topNCorrect;
    }

    /**
     * Public-field entry for one user's submission on a question: elapsed and submitted times,
     * correctness and rank; it is passed to the report view by showMyRank.
     */
    public static class SubmittedTimeRank extends BaseData {
        public int questionId;
        public long elapsedTime;
        public boolean correct;
        public int rank;
        public long submittedTime;
    }

    /**
     * One row of the top correct list, with name, rank, elapsed time and id, readable and settable
     * one by one.
     */
    public static class UserAnswerRank extends BaseData {
        private String name;
        private int elapsedTime;
        private int rank;
        private int id;

        public String getName() {
            return name;
        }

        public int getRank() {
            return rank;
        }

        public int getElapsedTime() {
            return elapsedTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setElapsedTime(int elapsedTime) {
            this.elapsedTime = elapsedTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
