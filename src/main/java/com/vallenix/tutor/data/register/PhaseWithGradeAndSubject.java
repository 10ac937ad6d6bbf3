/*
 * Pairs one study phase with the grades and subjects that belong to it, as plain fields with
 * getters and setters.
 */
package com.vallenix.tutor.data.register;

import java.util.List;

import unnamed.BaseModel;

/**
 * 年级与科目的对应关系
 *
 */
public class PhaseWithGradeAndSubject extends BaseModel {

    /**
     * These fields are package-private rather than private, so other classes in this package can
     * read and write them directly.
     */
    ProfilePhase phase; // 学段
    List<ProfileGrade> grades; // 年级
    List<ProfileSubject> subjects; // 科目

    public PhaseWithGradeAndSubject() {
    }

    public ProfilePhase getPhase() {
        return phase;
    }

    public void setPhase(ProfilePhase phase) {
        this.phase = phase;
    }

    public List<ProfileGrade> getGrades() {
        return grades;
    }

    public void setGrades(List<ProfileGrade> grades) {
        this.grades = grades;
    }

    public List<ProfileSubject> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<ProfileSubject> subjects) {
        this.subjects = subjects;
    }
}
