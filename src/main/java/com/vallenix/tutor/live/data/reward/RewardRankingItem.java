package com.vallenix.tutor.live.data.reward;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.common.data.User;

/**
 * One student's place in a reward ranking; ranking counts from 0.
 */
public class RewardRankingItem extends BaseData {
    public User user;
    public int ranking;
    public int score;
}
