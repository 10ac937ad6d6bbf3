/*
 * Stores a start and end time in long fields and bases equality, hashing and ordering on the start
 * time alone, so subclasses such as Tutorial and Episode sort and compare by start.
 */
package com.vallenix.tutor.common.data;

import unnamed.BaseModel;

public class TimeRangeData extends BaseModel implements Comparable<TimeRangeData> {

    public long startTime;

    public long endTime;

    public void copyTime(TimeRangeData src) {
        this.startTime = src.startTime;
        this.endTime = src.endTime;
    }

    @Override
    public int hashCode() {

        return (int) startTime;
    }

    @Override
    public boolean equals(Object o) {

        if (!(o instanceof TimeRangeData)) {
            return false;
        }
        TimeRangeData other = (TimeRangeData) o;
        // End time is ignored, so ranges with the same start but different ends are equal and a
        // hash set keeps only the first one added.
        return startTime == other.startTime;
    }

    @Override
    public int compareTo(TimeRangeData other) {
        // Uses comparisons rather than subtraction, so large long differences cannot overflow; the
        // order is ascending by start time.
        return startTime > other.startTime ? 1 : startTime < other.startTime ? -1 : 0;
    }

}
