/*
 * One student's day of episodes. hasSchedule is false when the list is null or empty.
 */
package com.vallenix.tutor.common.data.course;

import java.util.List;

public class StudentDailySchedule extends BaseDailySchedule {
    
    public List<Episode> episodes;

    @Override
    public boolean hasSchedule() {
        return episodes != null && !episodes.isEmpty();
    }
}
