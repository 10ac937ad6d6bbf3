/*
 * Pairs a teacher grade with a list of course-to-textbook-suite pairings, each held in the nested
 * pair model.
 */
package com.vallenix.tutor.common.data;

import com.vallenix.tutor.common.data.course.Course;
import com.vallenix.tutor.common.data.course.TextbookSuite;

import java.util.List;

import unnamed.BaseModel;

public class UserInfo extends BaseModel {
    public Teacher.Grade grade;
    public List<CourseTextBookSuitePair> textbookSuites;

    public static class CourseTextBookSuitePair extends BaseModel {
        public Course course;
        public TextbookSuite textbookSuite;
    }
}
