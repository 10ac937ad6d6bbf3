/*
 * One day of a teacher's calendar: slots, tutorials and series items, each in a map keyed by start
 * time, plus an integer state. Each has* check treats a null map as empty, so a day with nothing
 * assigned can leave its maps null.
 */
package com.vallenix.tutor.data.course;

import com.vallenix.tutor.common.data.Tutorial;
import com.vallenix.tutor.common.data.course.Schedule;
import com.vallenix.tutor.common.data.serial.SerialItem;

import java.util.Map;

public class TeacherDailySchedule extends BaseDailySchedule{
    public Map<Long, Schedule> times;
    public int state;
    public Map<Long, Tutorial> tutorialMap;
    public Map<Long, SerialItem> serialMap;

    @Override
    public boolean hasSchedule() {
        return times != null && !times.isEmpty();
    }

    public boolean hasTutorial(){
        return tutorialMap != null && !tutorialMap.isEmpty();
    }

    public boolean hasSerial() {
        return serialMap != null && !serialMap.isEmpty();
    }
}
