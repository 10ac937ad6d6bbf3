/*
 * Splits a student's episodes between startDate and endDate into one StudentDailySchedule per day.
 * It sorts the episodes, then steps through days while a single index moves forward through the
 * sorted list, adding each episode to the day its start time falls in.
 */
package com.vallenix.tutor.data.course;

import com.vallenix.tutor.common.data.course.Episode;
import com.vallenix.tutor.common.data.episode.EpisodeTeacherInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BaseModel;

public class StudentSchedule extends BaseModel {
    public long startDate;
    public long endDate;
    public List<EpisodeTeacherInfo> episodes;

    public List<StudentDailySchedule> genStudentDailyScheduleList() {
        // 排序
        if (episodes != null) {
            Collections.sort(episodes);
        }
        List<StudentDailySchedule> schedules = new ArrayList<>();
        // Days begin exactly at startDate, with no clamp to today; the index is a long declared
        // with dayTime, hence the int cast when reading.
        for (long dayTime = startDate, infoIndex = 0; dayTime < endDate; dayTime += 86400000L) {
            StudentDailySchedule daySchedule = new StudentDailySchedule();
            daySchedule.startDate = dayTime;
            // 小于粒度的时间归为此条schedule
            for (; episodes != null && infoIndex < episodes.size(); ++infoIndex) {
                Episode info = episodes.get((int) infoIndex);
                // 时间合理存储
                if (info.startTime >= daySchedule.startDate && info.startTime < daySchedule.startDate + 86400000L) {
                    if (daySchedule.episodes == null) {
                        daySchedule.episodes = new ArrayList<Episode>();
                    }
                    daySchedule.episodes.add(info);
                } else {
                    if (info.startTime >= daySchedule.startDate) {
                        break;
                    }
                }
            }
            schedules.add(daySchedule);
        }
        return schedules;
    }
}
