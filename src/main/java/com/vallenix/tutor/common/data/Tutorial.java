/*
 * Extends the time range with an id and a status string; clone builds a new Tutorial carrying the
 * id, the status and both times, and each status check compares against fixed words and returns
 * false when status is null.
 */
package com.vallenix.tutor.common.data;

public class Tutorial extends TimeRangeData {

    public int id;

    public String status;

    @Override
    public Tutorial clone() {

        Tutorial clone = new Tutorial();
        clone.status = status;
        clone.id = id;
        clone.copyTime(this);
        return clone;
    }

    public boolean statusOpen() {
        return status != null && status.equals("open");
    }

    public boolean statusAppointed() {
        return status != null && status.equals("appointed");
    }

    public boolean statusAppointedOrAmendOrLocked() {
        return status != null
                && (status.equals("appointed") || status.equals("locked") || status.equals("amended"));
    }

    public boolean statusEmpty() {
        return status != null && status.equals("empty");
    }

}
