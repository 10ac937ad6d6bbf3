/*
 * Pairs a user id with a network quality score; the constructor sets both, and there are no
 * setters.
 */
package com.vallenix.tutor.live.engine;

import com.vallenix.tutor.live.common.data.BaseData;

public class NetworkQos extends BaseData {
    private int userId;
    private int score;

    public NetworkQos(int userId, int score) {
        this.userId = userId;
        this.score = score;
    }

    public int getUserId() {
        return userId;
    }

    public int getScore() {
        return score;
    }
}
