/*
 * Holds a teacher and student pair's class-hour counts, split into pending and settled, and
 * derives a total and flags from them.
 */
package com.vallenix.tutor.common.data.course;

import unnamed.BaseModel;

public class TeacherStudentStat extends BaseModel {
    private int teacherId;
    private int studentId;
    private int pending;
    private int settled;

    /**
     * Only positive counts are added, so pending 3 and settled -1 give 3.
     */
    public int getTotalClassHour() {
        int total = 0;
        if (pending > 0) {
            total += pending;
        }
        if (settled > 0) {
            total += settled;
        }
        return total;
    }

    public boolean isPending() {
        return pending > 0;
    }

    public boolean isSettled() {
        return pending == 0;
    }
}
