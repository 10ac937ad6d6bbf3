/*
 * Holds a replay's summary lists (live stages, exercise rank ids and traced user ids) with
 * read-only accessors. EpisodeReplayInfo checks for a missing stage list before using it.
 */
package com.vallenix.tutor.live.common.data.episode;

import com.vallenix.tutor.live.common.data.BaseData;

import java.util.List;

public class ReplaySummaryInfo extends BaseData {

    private List<LiveStage> liveStages;
    private List<Long> exerciseRankIds;
    private List<Integer> traceUserIds;

    public List<LiveStage> getLiveStages() {
        return liveStages;
    }

    public List<Long> getExerciseRankIds() {
        return exerciseRankIds;
    }

    public List<Integer> getTraceUserIds() {
        return traceUserIds;
    }

}
