/*
 * Holds a ranked list of in-class exercise results with an id. Each item carries a rank, nickname,
 * correct count, elapsed time and a user id that is checked against the session user. A static
 * factory fills a fixed ten-entry sample.
 */
package com.vallenix.tutor.live.lecture;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class InClassExerciseRank extends BaseData {

    private List<InClassExerciseRankItem> items;
    private long id;

    public List<InClassExerciseRankItem> getItems() {
        return items;
    }

    public long getId() {
        return id;
    }

    /**
     * Builds ten items with identical scores and nickname and ranks 0 through 9. Only the item at
     * index 1 takes the session user id, so isMyself is true for it and false for the rest, unless
     * the session id equals 1234567.
     */
    public static InClassExerciseRank getMockExerciseRank(long id) {
        InClassExerciseRank exerciseRank = new InClassExerciseRank();

        exerciseRank.items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            InClassExerciseRankItem item = new InClassExerciseRankItem();
            item.correctCount = 10;
            item.elapsedTime = 23;
            item.nickname = "哈哈";
            item.rank = i;
            item.userId = i == 1 ? LiveAndroid.getSession().getUserId() : 1234567;
            exerciseRank.items.add(item);
        }
        exerciseRank.id = id;

        return exerciseRank;
    }

    public static class InClassExerciseRankItem extends BaseData {

        private int correctCount;
        private int elapsedTime;
        private String nickname;
        private int rank;
        private int userId;

        public int getRank() {
            return rank;
        }

        public String getNickname() {
            return nickname;
        }

        public int getCorrectCount() {
            return correctCount;
        }

        public int getElapsedTime() {
            return elapsedTime;
        }

        /**
         * Compares the stored id with the current session user on each call, so the answer follows
         * whichever session is active.
         */
        public boolean isMyself() {
            return userId == LiveAndroid.getSession().getUserId();
        }
    }
}
