/*
 * Holder for the nested enum of teacher info kinds: lecture, one-vs-one and other.
 */
package com.vallenix.tutor.data;

public class OpenTeacherInfoSpec {
    public enum TeacherInfoType {
        lecture,
        oneVsOne,
        other
    }
}
