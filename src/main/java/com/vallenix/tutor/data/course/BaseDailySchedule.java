/*
 * Common base for one day's schedule, identified by its start time in milliseconds and carrying an
 * optional holiday; each subclass decides what counts as having a schedule that day.
 */
package com.vallenix.tutor.data.course;

import com.vallenix.tutor.helper.HolidayHelper;

import unnamed.BaseModel;

public abstract class BaseDailySchedule extends BaseModel {
    public long startDate;
    public HolidayHelper.Holiday holiday;

    public BaseDailySchedule() {
    }

    public abstract boolean hasSchedule();

    @Override
    public boolean equals(Object o) {
        // Day schedules compare equal when their start times match, whatever their subclass or
        // contents; any other object falls back to the inherited equality.
        return o instanceof BaseDailySchedule ?
                ((BaseDailySchedule)o).startDate == this.startDate : super.equals(o);
    }

    @Override
    public int hashCode() {
        // Keeps the low 32 bits of the start time, so equal start times give equal hashes, in line
        // with equals.
        return (int)this.startDate;
    }
}
