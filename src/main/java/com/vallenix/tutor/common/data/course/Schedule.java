/*
 * Describes one time slot with a status string, an episode id and a selection flag, taking its
 * time bounds from TimeRangeData.
 */
package com.vallenix.tutor.common.data.course;

import com.vallenix.tutor.common.data.TimeRangeData;

public class Schedule extends TimeRangeData {
    public static final String STATUS_EMPTY = "empty";
    public static final String STATUS_NEW = "new";
    public static final String STATUS_PUBLISHED = "published";
    public static final String STATUS_CLOSED = "closed";
    public static final String STATUS_LOCKED = "locked";
    public static final String STATUS_AMENDED = "amended";
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_APPOINTED = "appointed";
    public static final String STATUS_REFUNDED = "refunded";
    public static final String STATUS_OPEN = "open";
    public static final String STATUS_APPOINTED_BY_ME = "STATUS_APPOINTED_BY_ME";
    public String status;

    /**
     * Starts at -1 until an episode id is assigned.
     */
    public int episodeId = -1;

    public boolean isChecked;

    /**
     * Builds a new Schedule field by field: status, episodeId and isChecked are copied directly,
     * and the time range is taken over through copyTime. A field added to this class must also be
     * copied here, or clones will lose it.
     */
    @Override
    public Schedule clone() {
        Schedule ss = new Schedule();
        ss.status = status;
        ss.episodeId = episodeId;
        ss.isChecked = isChecked;
        ss.copyTime(this);
        return ss;
    }
}
