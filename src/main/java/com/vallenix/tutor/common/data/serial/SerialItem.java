/*
 * One time slot of a serial course, with a status string, episode id, slot id, student and an
 * inherited time range. The status checks compare raw strings, not SerialStatus values.
 */
package com.vallenix.tutor.common.data.serial;

import com.vallenix.tutor.common.data.TimeRangeData;

// 系列课的某个环节的描述
public class SerialItem extends TimeRangeData {

    @Override
    public SerialItem clone() {
        // Builds a new SerialItem field by field; the student reference is shared with the source,
        // not copied.
        final SerialItem clone = new SerialItem();
        clone.status = this.status;
        clone.episodeId = this.episodeId;
        clone.id = this.id;
        clone.student = this.student;
        // The inherited copyTime call copies the time range fields.
        clone.copyTime(this);
        return clone;
    }

    // 该环节已被预约、修改或锁定
    public boolean statusAppointedOrAmendOrLocked() {
        // Case-sensitive exact matches; a null status is false, as are values such as "Appointed".
        return this.status != null && (this.status.equals("appointed") || this.status.equals("locked") ||
                this.status.equals("amended"));
    }

    public boolean isAppointed() {
        return this.status != null && this.status.equals("appointed");
    }

    public boolean isAppointedOrAmended() {
        return this.status != null && (this.status.equals("appointed") || this.status.equals("amended"));
    }

    /**
     * 状态
     */
    public String status;

    /**
     * id 对应 episode
     */
    public int episodeId;

    /**
     * id 对应 serialItem
     */
    public int id;

    /**
     * 参与这个环节的学生
     */
    public Student student;

}
