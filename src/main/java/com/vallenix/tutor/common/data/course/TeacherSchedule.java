/*
 * Holds a teacher's schedule slots between startDate and endDate, splits them into one
 * TeacherDailySchedule per day, and copies itself. Days begin at the later of today's start and
 * startDate, so earlier days and slots are left out.
 */
package com.vallenix.tutor.common.data.course;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseModel;
import unnamed.DateUtils;

public class TeacherSchedule extends BaseModel {

    public long startDate;

    public long endDate;

    public List<Schedule> times;
    
    public List<TeacherDailySchedule> genTeacherDayScheduleList() {
        // 先将Schedule按照时间顺序排列
        if (times != null) {
            // Sorting in place lets the day loop walk times once with the shared index cur.
            Collections.sort(times);
        }
        
        List<TeacherDailySchedule> list = new ArrayList<TeacherDailySchedule>();
        long start = startDate;
        int cur = 0;
        long date = DateUtils.startOfDay(System.currentTimeMillis());
        // 从今天和startDate中较晚的一天开始
        if (start > date) {
            cur = 0;
            date = start;
        }
        // With startDate three days before today and endDate four days after today's start, only
        // the four days from today are produced.
        for (; date < endDate; date += 24 * 60 * 60 * 1000) {
            TeacherDailySchedule day = new TeacherDailySchedule();
            day.startDate = date;
            for (; times != null && cur < times.size(); ++cur) {
                Schedule schedule = times.get(cur);
                // schedule在当前date以内，添加到当前date
                if (schedule.startTime >= day.startDate && schedule.startTime < day.startDate + 24 * 60 * 60 * 1000) {
                    if (day.times == null) {
                        day.times = new HashMap<Long, Schedule>();
                    }
                    // Slots are keyed by startTime, so of two slots starting at the same moment
                    // only the later one in list order stays.
                    day.times.put(schedule.startTime, schedule);
                }
                // schedule晚于当前date，留给之后的date；早于当前date的schedule被跳过
                else if (schedule.startTime >= day.startDate) {
                    break;
                }
            }
            list.add(day);
        }
        return list;
    }

    /**
     * Copies the range and fills a new list with each Schedule's clone(), so the copy's list is
     * separate from this one.
     */
    @Override
    public TeacherSchedule clone() {
        TeacherSchedule r = new TeacherSchedule();
        r.startDate = this.startDate;
        r.endDate = this.endDate;
        r.times = new ArrayList<Schedule>();
        for (Schedule schedule : this.times) {
            r.times.add(schedule.clone());
        }

        return r;
    }
}
