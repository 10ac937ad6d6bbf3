package com.vallenix.tutor.common.data.course;

import com.vallenix.tutor.common.data.IdName;

/**
 * A course (科目课程) with its id and name.
 */
public class Course extends IdName {
}
