/*
 * Names the option pickers used when creating a lecture, plus UNKNOWN.
 */
package com.vallenix.tutor.data.lecture;

/**
 * 创建演讲所用的选项框类型
 */
public enum CreateLectureOptionSelectType {
    LECTURE_PRICE,
    LECTURE_GRADE,
    LECTURE_REGION,
    LECTURE_TEXTBOOK,
    UNKNOWN;
}
