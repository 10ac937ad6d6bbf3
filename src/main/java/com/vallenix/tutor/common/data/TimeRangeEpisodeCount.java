package com.vallenix.tutor.common.data;

import unnamed.BaseModel;

/**
 * Episode counts of a time range, as TeacherStat carries them.
 */
public class TimeRangeEpisodeCount extends BaseModel {
}
