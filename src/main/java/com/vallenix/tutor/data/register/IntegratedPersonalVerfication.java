/*
 * Collects the six sections of a teacher's profile submission: basic info, teaching subjects,
 * identification, education, experience and certifications. Each section has a plain getter and
 * setter, except the certification setter, which drops a certification that lists no entries so
 * that an empty section reads back as null.
 */
package com.vallenix.tutor.data.register;

import com.vallenix.tutor.common.data.TeacherIdentification;

import java.util.List;

import unnamed.BaseModel;

public class IntegratedPersonalVerfication extends BaseModel {

    private TeacherBasicInfo basic; // 基本信息
    private TeacherTeachInfo teachInfo; // 讲授科目
    private TeacherIdentification identification; // 教师证和学生证
    private TeacherEducation education; // 教育经历
    private TeacherExperience experience; //教学经历
    private TeacherCertification certification; // 获奖记录和荣誉证书

    public IntegratedPersonalVerfication() {
    }

    public TeacherBasicInfo getBasic() {
        return basic;
    }

    public void setBasic(TeacherBasicInfo basic) {
        this.basic = basic;
    }

    public TeacherCertification getCertification() {
        return certification;
    }

    public void setCertification(TeacherCertification certification) {
        // A non-null certification whose entry list is null or empty is stored as null, and a null
        // argument is stored as is; for example, a new TeacherCertification with no entries added
        // reads back from getCertification as null.
        if(certification != null) {
            List<TeacherCertificationEntry> entries = certification.getEntries();
            if(entries == null || entries.size() == 0) {
                this.certification = null;
                return;
            }
            this.certification = certification;
        } else {
            this.certification = certification;
        }
    }

    public TeacherEducation getEducation() {
        return education;
    }

    public void setEducation(TeacherEducation education) {
        this.education = education;
    }

    public TeacherExperience getExperience() {
        return experience;
    }

    public void setExperience(TeacherExperience experience) {
        this.experience = experience;
    }

    public TeacherIdentification getIdentification() {
        return identification;
    }

    public void setIdentification(TeacherIdentification identification) {
        this.identification = identification;
    }

    public TeacherTeachInfo getTeachInfo() {
        return teachInfo;
    }

    public void setTeachInfo(TeacherTeachInfo teachInfo) {
        this.teachInfo = teachInfo;
    }
}
