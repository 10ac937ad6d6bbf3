/*
 * Holds a student's episodes between startDate and endDate and splits them into one
 * StudentDailySchedule per day.
 */
package com.vallenix.tutor.common.data.course;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BaseModel;

public class StudentSchedule extends BaseModel {

    public long startDate;

    public long endDate;

    public List<Episode> episodes;

    public List<StudentDailySchedule> genStudentDailyScheduleList() {
        // 先将Episode按照时间顺序排列
        if (episodes != null) {
            // Sorting in place lets the day loop below walk the list once with a single shared
            // index.
            Collections.sort(episodes);
        }

        List<StudentDailySchedule> list = new ArrayList<StudentDailySchedule>();
        int cur = 0;
        // Days step by 86,400,000 ms, so a range of exactly three days yields three entries. Each
        // day is added even with no episodes, and its list is then left null.
        for (long start = startDate; start < endDate; start += 24 * 60 * 60 * 1000) {
            StudentDailySchedule day = new StudentDailySchedule();
            day.startDate = start;

            // cur is not reset per day, so each day resumes where the previous day stopped and
            // each episode is looked at once.
            for (; episodes != null && cur < episodes.size(); ++cur) {
                Episode episode = episodes.get(cur);
                // episode在当前date以内，添加到当前date
                if (episode.startTime >= day.startDate && episode.startTime < day.startDate + 24 * 60 * 60 * 1000) {
                    if (day.episodes == null) {
                        day.episodes = new ArrayList<Episode>();
                    }
                    day.episodes.add(episode);
                }
                // episode晚于当前date，留给之后的date；早于当前date的episode被跳过
                else if (episode.startTime >= day.startDate) {
                    break;
                }
            }

            list.add(day);
        }

        return list;
    }
}
