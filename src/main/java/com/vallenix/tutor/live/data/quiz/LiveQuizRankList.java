/*
 * Wraps a list of live quiz ranking entries; the list is not initialized here and starts null.
 */
package com.vallenix.tutor.live.data.quiz;

import com.vallenix.tutor.live.common.data.BaseData;

import java.util.List;

public class LiveQuizRankList extends BaseData {
    public List<LiveQuizRankItem> items;
}
