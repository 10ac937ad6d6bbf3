/*
 * One day's bucket of teacher episodes, filled by
 * TeacherEpisodeSchedule.genTeacherDayScheduleList.
 */
package com.vallenix.tutor.data;

import com.vallenix.tutor.common.data.episode.EpisodeTeacherInfo;
import com.vallenix.tutor.data.course.BaseDailySchedule;

import java.util.List;

public class TeacherDailySchedule extends BaseDailySchedule {
    public List<EpisodeTeacherInfo> episodes;

    @Override
    public boolean hasSchedule() {
        return (this.episodes == null || this.episodes.isEmpty()) ? false : true;
    }
}
