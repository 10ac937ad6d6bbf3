/*
 * Base for one day's schedule: a start time, an optional holiday, and a subclass test for whether
 * anything is scheduled.
 */
package com.vallenix.tutor.common.data.course;

import com.vallenix.tutor.common.helper.HolidayHelper;

import unnamed.BaseModel;

public abstract class BaseDailySchedule extends BaseModel {

    public long startDate;

    public HolidayHelper.Holiday holiday;

    public abstract boolean hasSchedule();

    /**
     * Equality and hashCode both rest only on startDate.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof BaseDailySchedule) {
            return ((BaseDailySchedule)other).startDate == startDate;
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        return (int)startDate;
    }
}
