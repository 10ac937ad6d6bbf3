/*
 * One day of a teacher's calendar with slots, tutorials and series items keyed by start time, plus
 * a state and an edge flag. Series items enter only through putToSerialMap, which also clears a
 * cached set of every hour those items cover; isSerial rebuilds that set when it is missing, so
 * the map and the set stay in step.
 */
package com.vallenix.tutor.data.course;

import com.vallenix.tutor.common.data.Tutorial;
import com.vallenix.tutor.common.data.course.Schedule;
import com.vallenix.tutor.common.data.serial.SerialItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TeacherDailyScheduleNew extends BaseDailySchedule {
    public Map<Long, Schedule> times;
    public int state;
    private boolean edge = false;
    public Map<Long, Tutorial> tutorialMap;

    private Map<Long, SerialItem> serialMap;
    private Set<Long> serialTimeAllSet;

    @Override
    public boolean hasSchedule() {
        return times != null && !times.isEmpty();
    }

    public boolean hasTutorial() {
        return tutorialMap != null && !tutorialMap.isEmpty();
    }

    public boolean hasSerial() {
        return serialMap != null && !serialMap.isEmpty();
    }

    public void setEdge(boolean edge) {
        this.edge = edge;
    }

    public boolean isEdge() {
        return edge;
    }

    /**
     * Matches only a tutorial that starts exactly at the given time.
     */
    public boolean isTutorial(long startTime) {
        return tutorialMap != null && tutorialMap.containsKey(startTime);
    }

    public Tutorial getTutorial(long startTime) {
        return tutorialMap != null ? tutorialMap.get(startTime) : null;
    }

    /**
     * Tells whether a time lies on an hour covered by any series item, not only at a start.
     * Example: an item from 10:00 to 12:00 adds 10:00 and 11:00, so 11:00 matches but 12:00 and
     * 10:30 do not.
     */
    public boolean isSerial(long startTime) {
        if (serialTimeAllSet == null) {
            serialTimeAllSet = new HashSet<>();
            if (serialMap != null) {
                for (Map.Entry<Long, SerialItem> entry : serialMap.entrySet()) {
                    if (entry != null) {
                        SerialItem val = entry.getValue();
                        if (val != null) {
                            // 按小时展开系列课占用的时间点
                            for (long key = val.startTime; key < val.endTime; key += 3600000L) {
                                serialTimeAllSet.add(key);
                            }
                        }
                    }
                }
            }
        }
        return serialTimeAllSet != null && serialTimeAllSet.contains(startTime);
    }

    /**
     * Unlike isSerial, this finds an item only by its exact start time.
     */
    public SerialItem getSerial(long startTime) {
        return serialMap != null ? serialMap.get(startTime) : null;
    }

    public void putToSerialMap(long time, SerialItem serial) {
        // A null item is ignored, leaving both the map and the cached set as they were.
        if (serial != null) {
            if (serialMap == null) {
                serialMap = new HashMap<>();
            }
            serialMap.put(time, serial);
            // Clearing the set makes the next isSerial call rebuild it with this item included.
            serialTimeAllSet = null;
        }
    }
}
