/*
 * Teacher episodes for a date range, with a method that splits them into one TeacherDailySchedule
 * per day from startDate up to endDate.
 */
package com.vallenix.tutor.data;

import com.vallenix.tutor.common.data.episode.EpisodeTeacherInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BaseModel;

public class TeacherEpisodeSchedule extends BaseModel {
    public long endDate;
    public List<EpisodeTeacherInfo> episodes;
    public long startDate;

    public List<TeacherDailySchedule> genTeacherDayScheduleList() {
        // Sorts the shared list in place by its natural ordering; the single forward pass below
        // places every in-range episode only when the list is ordered by startTime.
        if (this.episodes != null) {
            Collections.sort(this.episodes);
        }
        List<TeacherDailySchedule> dailySchedules = new ArrayList();
        int episodeIdx = 0;
        // 86400000 ms = one day
        for (long day = this.startDate; day < this.endDate; day += 86400000L) {
            TeacherDailySchedule schedule = new TeacherDailySchedule();
            schedule.startDate = day;
            while (this.episodes != null && episodeIdx < this.episodes.size()) {
                EpisodeTeacherInfo episode = this.episodes.get(episodeIdx);
                // Skips episodes before this bucket and stops at the first one after it. Consumed
                // episodes are never revisited.
                if (episode.startTime < schedule.startDate) {
                    episodeIdx++;
                    continue;
                }
                if (episode.startTime >= schedule.startDate + 86400000L) {
                    break;
                }
                if (schedule.episodes == null) {
                    schedule.episodes = new ArrayList();
                }
                schedule.episodes.add(episode);
                episodeIdx++;
            }
            // Every day gets a bucket, even one with no episodes, whose episodes field stays null.
            dailySchedules.add(schedule);
        }
        return dailySchedules;
    }
}
