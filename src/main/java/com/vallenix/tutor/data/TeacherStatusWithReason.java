/*
 * Raw status string plus reason, exposed as a typed TeacherStatusNew and a reason that is never
 * null.
 */
package com.vallenix.tutor.data;

import unnamed.BaseModel;

public class TeacherStatusWithReason extends BaseModel {
    private String reason;
    private String teacherStatus;

    public TeacherStatusNew getTeacherStatus() {
        // Null is handled here, though fromString would also map it to unknown.
        return this.teacherStatus == null ? TeacherStatusNew.unknown : TeacherStatusNew.fromString(this.teacherStatus);
    }

    public String getReason() {
        return this.reason == null ? "" : this.reason;
    }
}
