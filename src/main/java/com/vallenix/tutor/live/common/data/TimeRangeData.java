/*
 * Time range whose equality, hash and ordering all depend only on startTime, so ranges sharing a
 * start compare equal whatever their end.
 */
package com.vallenix.tutor.live.common.data;

public class TimeRangeData extends BaseData implements Comparable<TimeRangeData> {
    public long startTime;
    public long endTime;

    /**
     * another must be non-null; both bounds are overwritten.
     */
    public void copyTime(TimeRangeData another) {
        startTime = another.startTime;
        endTime = another.endTime;
    }

    @Override
    public int hashCode() {
        // Keeps the low 32 bits of startTime; equal starts always give equal hashes.
        return (int)startTime;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TimeRangeData)) {
            return false;
        }
        TimeRangeData another = (TimeRangeData)o;
        return this.startTime == another.startTime;
    }

    @Override
    public int compareTo(TimeRangeData another) {
        if (this.startTime > another.startTime) return 1;
        if (this.startTime < another.startTime) return -1;
        return 0;
    }
}
