/*
 * Splits a teacher's calendar, a start and end time plus a list of Schedule slots, into one
 * TeacherDailySchedule per day. It sorts the slots, begins at the later of startDate and
 * DateFormatter.startOfDay of the device clock, and walks the sorted list once with an index
 * shared across days, filing each slot under its start time. clone copies both dates and clones
 * each slot.
 */
package com.vallenix.tutor.data.course;

import com.vallenix.tutor.common.data.course.Schedule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseModel;
import unnamed.DateFormatter;

/**
 * 老师日历
 */
public class OldTeacherSchedule extends BaseModel {
    public long startDate;
    public long endDate;
    public List<Schedule> times;

    /**
     * 构建每日排课表
     */
    public List<TeacherDailySchedule> genTeacherDayScheduleList() {
        // 排序
        if (times != null) {
            // Sorting matters because the index below only moves forward and stops at the first
            // slot beyond the current day.
            Collections.sort(times);
        }

        List<TeacherDailySchedule> schedules = new ArrayList<>();
        long startTime = startDate;
        // 起始日期不早于今日
        long todayStartTime = DateFormatter.startOfDay(System.currentTimeMillis());
        startTime = startTime <= todayStartTime ? todayStartTime : startTime;
        int infoIndex = 0;
        // Steps 86,400,000 ms, one day, with endDate exclusive: a start at a day boundary and an
        // end three days later give three entries.
        for (long dayTime = startTime; dayTime < endDate; dayTime += 86400000L) {
            TeacherDailySchedule daySchedule = new TeacherDailySchedule();
            daySchedule.startDate = dayTime;
            // 小于粒度的时间归为此条schedule
            for (; times != null && infoIndex < times.size(); ++infoIndex) {
                Schedule info = times.get(infoIndex);
                // 时间合理存储
                if (info.startTime >= daySchedule.startDate && info.startTime < daySchedule.startDate + 86400000L) {
                    // Days with no matching slot keep times null, which hasSchedule reports as no
                    // schedule.
                    if (daySchedule.times == null) {
                        daySchedule.times = new HashMap<Long, Schedule>();
                    }
                    daySchedule.times.put(info.startTime, info);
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

    @Override
    public OldTeacherSchedule clone() {
        OldTeacherSchedule schedule = new OldTeacherSchedule();
        schedule.startDate = startDate;
        schedule.endDate = endDate;
        schedule.times = new ArrayList<Schedule>();
        // times must be non-null here, since it is iterated without a check.
        for (Schedule time : times) {
            schedule.times.add(time.clone());
        }
        return schedule;
    }
}
