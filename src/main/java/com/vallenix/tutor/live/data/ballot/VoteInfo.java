package com.vallenix.tutor.live.data.ballot;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * Every ballot's vote counts of an episode, as the ballot server sums them.
 */
public class VoteInfo extends BaseData {
}
