/*
 * Pairs one grade with the textbook suites a teacher offers for it. TeacherSerialPrototypeDetail
 * holds a list of these options.
 */
package com.vallenix.tutor.common.data.serial;

import com.vallenix.tutor.common.data.Teacher;
import com.vallenix.tutor.common.data.course.TextbookSuite;

import java.util.List;

import unnamed.BaseModel;

public class SerialOption extends BaseModel {

    public Teacher.Grade getGrade() {
        return this.grade;
    }

    public void setGrade(Teacher.Grade grade) {
        this.grade = grade;
    }

    /**
     * Returns the stored list itself, so changes made through it change this option.
     */
    public List<TextbookSuite> getTextbookSuites() {
        return this.textbookSuites;
    }

    public void setTextbookSuites(List<TextbookSuite> textbookSuites) {
        this.textbookSuites = textbookSuites;
    }

    /**
     * 年级
     */
    private Teacher.Grade grade;

    /**
     * 教材
     */
    private List<TextbookSuite> textbookSuites;
}
