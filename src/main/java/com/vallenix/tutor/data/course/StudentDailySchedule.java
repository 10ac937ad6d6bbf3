/*
 * One day of a student's schedule; the day counts as scheduled only when its episode list is
 * non-null and non-empty.
 */
package com.vallenix.tutor.data.course;

import com.vallenix.tutor.common.data.course.Episode;

import java.util.List;

public class StudentDailySchedule extends BaseDailySchedule {
    public List<Episode> episodes;

    @Override
    public boolean hasSchedule() {
        return episodes != null && !episodes.isEmpty();
    }
}
