/*
 * A Tutorial plus the episode id and the student's StudentTeacherStatus.
 */
package com.vallenix.tutor.common.data;

import com.vallenix.tutor.data.StudentTeacherStatus;

/**
 * 预约讲座
 */

public class AppointedTutorial extends Tutorial {

    public int episodeId;//     讲次Id号

    public StudentTeacherStatus student;
}
