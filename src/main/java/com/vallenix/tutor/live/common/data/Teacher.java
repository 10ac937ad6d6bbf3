/*
 * Teacher record whose course name and id prefer the course, fall back to the subject, and
 * otherwise give an empty name and id 0.
 */
package com.vallenix.tutor.live.common.data;

import com.vallenix.tutor.common.data.IdName;
import com.vallenix.tutor.common.data.course.Course;

public class Teacher extends BaseData {
    public String desc;
    public int id;
    public String nickname;
    public String avatar;
    public IdName subject;
    private Course course;

    /**
     * Both lookups use the same order, so name and id always come from the same source.
     */
    public String getCourseName() {
        if (course != null) {
            return course.getName();
        } else if (subject != null) {
            return subject.getName();
        }

        return "";
    }

    public int getCourseId() {
        if (course != null) {
            return course.getId();
        } else if (subject != null) {
            return subject.getId();
        }

        return 0;
    }

    public int getId() {
        return id;
    }
}
