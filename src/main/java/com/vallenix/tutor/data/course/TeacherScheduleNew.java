/*
 * Splits a teacher's calendar into one TeacherDailyScheduleNew per day, starting exactly at
 * startDate with no clamp to today. For each day both lists are scanned from the start: tutorials
 * go straight into the tutorial map, and series items go through putToSerialMap so the day's
 * cached series hours are reset. clone deep-copies both lists.
 */
package com.vallenix.tutor.data.course;

import com.vallenix.tutor.common.data.Tutorial;
import com.vallenix.tutor.common.data.serial.SerialItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseModel;

public class TeacherScheduleNew extends BaseModel {
    public long startDate;
    public long endDate;
    public List<Tutorial> times;
    public List<SerialItem> serialItems;

    public TeacherScheduleNew() {
    }

    /**
     * 构建每日排课表
     */
    public List<TeacherDailyScheduleNew> genTeacherDayScheduleList() {
        List<TeacherDailyScheduleNew> schedules = new ArrayList<>();
        long startTime = startDate;
        // Example: startDate at a day boundary and endDate 48 hours later give two days; an
        // endDate at or before startDate gives an empty list.
        for (long dayTime = startTime; dayTime < endDate; dayTime += 86400000L) {
            TeacherDailyScheduleNew daySchedule = new TeacherDailyScheduleNew();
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
                    daySchedule.tutorialMap.put(info.startTime, info);
                } else if (info.startTime >= daySchedule.startDate) {
                    break;
                }
            }
            // 小于粒度的时间归为此条schedule
            for (int infoIndex = 0; serialItems != null && infoIndex < serialItems.size(); ++infoIndex) {
                SerialItem info = serialItems.get(infoIndex);
                // 时间合理存储
                if (info.startTime >= daySchedule.startDate
                        && info.startTime < daySchedule.startDate + 86400000L) {
                    // Going through putToSerialMap instead of the map keeps the hour set used by
                    // isSerial in step with the items added.
                    daySchedule.putToSerialMap(info.startTime, info);
                } else if (info.startTime >= daySchedule.startDate) {
                    break;
                }
            }

            schedules.add(daySchedule);
        }
        return schedules;
    }


    @Override
    public TeacherScheduleNew clone() {
        TeacherScheduleNew schedule = new TeacherScheduleNew();
        schedule.startDate = startDate;
        schedule.endDate = endDate;
        schedule.times = new ArrayList<Tutorial>();
        schedule.serialItems = new ArrayList<SerialItem>();
        // Both lists must be non-null, because each is iterated without a check.
        for (Tutorial time : times) {
            schedule.times.add(time.clone());
        }
        for (SerialItem item : serialItems) {
            schedule.serialItems.add(item.clone());
        }
        return schedule;
    }
}
