/*
 * A Schedule extended with its own id and a StudentTeacherStatus for the student side.
 */
package com.vallenix.tutor.data;

import com.vallenix.tutor.common.data.course.Schedule;

public class AppointItem extends Schedule {
    public int id;
    public StudentTeacherStatus student;
}
