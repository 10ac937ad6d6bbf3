/*
 * Read-only student record with nickname, phone, school, grade, remark and episode counts; only
 * some of its fields have getters in this class.
 */
package com.vallenix.tutor.data;

import com.vallenix.tutor.common.data.School;
import com.vallenix.tutor.common.data.Teacher;

import unnamed.BaseModel;

public class StudentTeacherStatus extends BaseModel {
    private int comingEpisodeCount;
    private int finishedEpisodeCount;
    private boolean firstEpisode;
    private Teacher.Grade grade;
    private int id;
    private String nickname;
    private String phone;
    private String remark;
    private School school;

    /**
     * Counts come straight from the parsed data; a missing count reads as 0, the int default.
     */
    public int getFinishedEpisodeCount() {
        return this.finishedEpisodeCount;
    }

    public String getNickname() {
        return this.nickname;
    }

    public School getSchool() {
        return this.school;
    }

    public Teacher.Grade getGrade() {
        return this.grade;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getPhone() {
        return this.phone;
    }
}
