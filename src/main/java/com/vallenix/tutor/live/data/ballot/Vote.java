package com.vallenix.tutor.live.data.ballot;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * A student's vote in one ballot, as the ballot server stores it.
 */
public class Vote extends BaseData {
}
