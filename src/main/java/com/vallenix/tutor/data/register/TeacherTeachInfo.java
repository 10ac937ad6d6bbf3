package com.vallenix.tutor.data.register;

import com.vallenix.tutor.common.data.StudyPhase;

/**
 * The teaching section: the study phase (StudyPhase code, -1 while none is chosen), the grades
 * taught and the course (a subject prefix).
 */
public class TeacherTeachInfo extends BaseTeacherVerifyInfo {
    private int phaseId = -1;
    private int[] grades;
    private String course;

    public int getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(int phaseId) {
        this.phaseId = phaseId;
    }

    public boolean isPhaseValid() {
        return StudyPhase.fromInt(phaseId) != StudyPhase.none;
    }

    public int[] getGrades() {
        return grades;
    }

    public void setGrades(int[] grades) {
        this.grades = grades;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }
}
