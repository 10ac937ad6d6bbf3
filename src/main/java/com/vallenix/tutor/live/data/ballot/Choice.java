package com.vallenix.tutor.live.data.ballot;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * The option a student picks in a ballot, sent as the body of a vote.
 */
public class Choice extends BaseData {
}
