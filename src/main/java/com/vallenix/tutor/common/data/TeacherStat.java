/*
 * Teacher statistics: live and replay episode counts to date, and counts of good, medium and
 * inferior ratings.
 */
package com.vallenix.tutor.common.data;

import unnamed.BaseModel;

public class TeacherStat extends BaseModel {

    /** 直播课截止至今统计数据 **/
    public TimeRangeEpisodeCount live;

    /** 回放课截止至今统计数据 **/
    public TimeRangeEpisodeCount replay;

    public int goodRateCount;

    public int mediumRateCount;

    public int inferiorRateCount;
}
