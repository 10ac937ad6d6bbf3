/*
 * Carries attendance statistics for one episode: how many students attended, how many attended
 * within the first hour, the class total, and a list of AttendanceNode points showing when
 * attendance happened.
 */
package com.vallenix.tutor.data.course;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseModel;

/**
 * The three counts start at zero and the distribution starts as an empty list, so a fresh instance
 * reads as having no attendance.
 */
public class EpisodeAttendanceInfo extends BaseModel {

    /** 出勤学生数 */
    private int attendanceStudentCount;
    /** 按时出勤(开课1小时内)学生数 */
    private int oneHourAttendanceStudentCount;
    /** 课上学生总数 */
    private int allStudentCount;
    /** 学生出勤时间分布 */
    private List<AttendanceNode> attendanceDistribution = new ArrayList<>();

    public int getAttendanceStudentCount() {
        return attendanceStudentCount;
    }

    public void setAttendanceStudentCount(int attendanceStudentCount) {
        this.attendanceStudentCount = attendanceStudentCount;
    }

    public int getOneHourAttendanceStudentCount() {
        return oneHourAttendanceStudentCount;
    }

    public void setOneHourAttendanceStudentCount(int oneHourAttendanceStudentCount) {
        this.oneHourAttendanceStudentCount = oneHourAttendanceStudentCount;
    }

    public int getAllStudentCount() {
        return allStudentCount;
    }

    public void setAllStudentCount(int allStudentCount) {
        this.allStudentCount = allStudentCount;
    }

    /**
     * Returns the stored list itself, so a caller adding to it changes this object; after
     * setAttendanceDistribution(null) it returns null.
     */
    public List<AttendanceNode> getAttendanceDistribution() {
        return attendanceDistribution;
    }

    public void setAttendanceDistribution(List<AttendanceNode> attendanceDistribution) {
        this.attendanceDistribution = attendanceDistribution;
    }
}
