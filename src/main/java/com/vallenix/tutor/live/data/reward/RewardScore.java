package com.vallenix.tutor.live.data.reward;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * The reward points of the latest reward of an episode.
 */
public class RewardScore extends BaseData {
}
