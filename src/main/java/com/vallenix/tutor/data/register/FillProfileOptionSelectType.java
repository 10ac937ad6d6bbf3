/*
 * Names the five option pickers on the profile form, plus UNKNOWN.
 */
package com.vallenix.tutor.data.register;

/**
 * 选择框类型
 *
 */
public enum FillProfileOptionSelectType {
    GENDER,
    PHASE,
    GRADE,
    SUBJECT,
    DEGREE,
    UNKNOWN;
}
