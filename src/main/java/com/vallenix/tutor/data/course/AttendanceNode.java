/*
 * Holds one point of a student attendance distribution: an integer sample time paired with the
 * number of attendances counted at it, set and read through plain accessors.
 */
package com.vallenix.tutor.data.course;

import unnamed.BaseModel;

public class AttendanceNode extends BaseModel {

    private int sampleTime;
    private int attendanceCount;

    public int getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(int sampleTime) {
        this.sampleTime = sampleTime;
    }

    public int getAttendanceCount() {
        return attendanceCount;
    }

    public void setAttendanceCount(int attendanceCount) {
        this.attendanceCount = attendanceCount;
    }
}
