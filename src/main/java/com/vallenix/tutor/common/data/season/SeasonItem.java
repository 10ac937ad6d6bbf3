package com.vallenix.tutor.common.data.season;

import com.vallenix.tutor.common.data.CommentStat;

import unnamed.BaseModel;

/**
 * The scheduled lesson of one outline item: its time, whether it is over, and its ratings.
 */
public class SeasonItem extends BaseModel {
    private long startTime;
    private long endTime;
    private boolean finished;
    private CommentStat episodeCommentStat;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public CommentStat getEpisodeCommentStat() {
        return episodeCommentStat;
    }
}
