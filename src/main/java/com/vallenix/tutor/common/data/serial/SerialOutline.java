/*
 * Outline data for a serial: a subject, a grade, one textbook suite, a major string and a list of
 * outline entries as IdName pairs. Only the major field has no accessor here.
 */
package com.vallenix.tutor.common.data.serial;

import com.vallenix.tutor.common.data.IdName;
import com.vallenix.tutor.common.data.Teacher;
import com.vallenix.tutor.common.data.course.TextbookSuite;

import java.util.List;

import unnamed.BaseModel;

public class SerialOutline extends BaseModel {

    /**
     * The subject is an IdName pair rather than an enum such as Major.
     */
    public IdName getSubject() {
        return this.subject;
    }

    public void setSubject(IdName subject) {
        this.subject = subject;
    }

    public Teacher.Grade getGrade() {
        return this.grade;
    }

    public void setGrade(Teacher.Grade grade) {
        this.grade = grade;
    }

    public TextbookSuite getTextbookSuite() {
        return this.textbookSuite;
    }

    public void setTextbookSuite(TextbookSuite textbookSuite) {
        this.textbookSuite = textbookSuite;
    }

    /**
     * Returns the stored list as is; it may be null if none was set.
     */
    public List<IdName> getOutlines() {
        return this.outlines;
    }

    public void setOutlines(List<IdName> outlines) {
        this.outlines = outlines;
    }

    //
    // data members
    // -----------------------------------------------------------------------------------
    /**
     * 科目
     */
    private IdName subject;

    /**
     * 年级
     */
    private Teacher.Grade grade;

    /**
     * Holds a single suite, whereas SerialOption lists several suites for a grade.
     */
    private TextbookSuite textbookSuite;

    /**
     * 文理
     */
    private String major;

    /**
     * 大纲列表
     */
    private List<IdName> outlines;
}
