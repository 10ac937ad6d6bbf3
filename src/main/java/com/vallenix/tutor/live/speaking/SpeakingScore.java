package com.vallenix.tutor.live.speaking;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * A speaking card's scored result, as SpeakingApi.getSpeakingResult returns it.
 */
public class SpeakingScore extends BaseData {
}
