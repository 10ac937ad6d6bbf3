/*
 * Splits a teacher's calendar, given as lists of tutorials and series items between startDate and
 * endDate, into one TeacherDailySchedule per day. Days advance one at a time from the later of
 * startDate and DateFormatter.startOfDay of the server time. For each day both lists are scanned
 * from the start, and every entry whose start time falls inside the day goes into that day's map
 * under its start time. clone makes a deep copy by cloning each tutorial and series item.
 */
package com.vallenix.tutor.data.course;

import com.vallenix.tutor.common.data.Tutorial;
import com.vallenix.tutor.common.data.serial.SerialItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseModel;
import unnamed.DateFormatter;

public class TeacherSchedule extends BaseModel {
    public long startDate;
    public long endDate;
    public List<Tutorial> times;
    public List<SerialItem> serialItems;

    public TeacherSchedule() {
    }

    /**
     * 构建每日排课表
     */
    public List<TeacherDailySchedule> genTeacherDayScheduleList() {
        List<TeacherDailySchedule> schedules = new ArrayList<>();
        long startTime = startDate;
        // 起始日期不早于今日
        long todayStartTime = DateFormatter.startOfDay(DateFormatter.currentServerTime());
        startTime = startTime <= todayStartTime ? todayStartTime : startTime;
        // Example: with startDate two days before the start of today and endDate three days after
        // it, the loop yields today and the next two days, since endDate is excluded.
        for (long dayTime = startTime; dayTime < endDate; dayTime += 86400000L) {
            TeacherDailySchedule daySchedule = new TeacherDailySchedule();
            daySchedule.startDate = dayTime;
            // 小于粒度的时间归为此条schedule
            for (int infoIndex = 0; times != null && infoIndex < times.size(); ++infoIndex) {
                Tutorial info = times.get(infoIndex);
                // 时间合理存储
                if (info.startTime >= daySchedule.startDate
                        && info.startTime < daySchedule.startDate + 86400000L) {
                    if (daySchedule.tutorialMap == null) {
                        daySchedule.tutorialMap = new HashMap<Long, Tutorial>();
                    }
                    // Entries with the same start time overwrite each other, so the later one in
                    // the list is kept.
                    daySchedule.tutorialMap.put(info.startTime, info);
                } else {
                    if (info.startTime >= daySchedule.startDate) {
                        break;
                    }
                }
            }
            // 小于粒度的时间归为此条schedule
            for (int infoIndex = 0; serialItems != null && infoIndex < serialItems.size(); ++infoIndex) {
                SerialItem info = serialItems.get(infoIndex);
                // 时间合理存储
                if (info.startTime >= daySchedule.startDate
                        && info.startTime < daySchedule.startDate + 86400000L) {
                    if (daySchedule.serialMap == null) {
                        daySchedule.serialMap = new HashMap<Long, SerialItem>();
                    }
                    daySchedule.serialMap.put(info.startTime, info);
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
    public TeacherSchedule clone() {
        TeacherSchedule schedule = new TeacherSchedule();
        schedule.startDate = startDate;
        schedule.endDate = endDate;
        schedule.times = new ArrayList<Tutorial>();
        schedule.serialItems = new ArrayList<SerialItem>();
        // times and serialItems must both be non-null here, since each is iterated without a
        // check.
        for (Tutorial time : times) {
            schedule.times.add(time.clone());
        }
        for (SerialItem item : serialItems) {
            schedule.serialItems.add(item.clone());
        }
        return schedule;
    }
}
