/*
 * A teacher's enabled episode categories, with field-by-field equality.
 */
package com.vallenix.tutor.data;

import unnamed.BaseModel;

public class TeacherEpisodeCategory extends BaseModel {
    public boolean lectureEnabled;
    public boolean seasonEnabled;
    public boolean serialEnabled;
    public int teacherId;
    public boolean tutorialEnabled;

    /**
     * Equal only when all five fields match, teacherId included; the instanceof test also rejects
     * null, and a subclass instance can compare equal.
     */
    @Override
    public boolean equals(Object anObject) {
        boolean equal = false;
        if (!(anObject == null || !(anObject instanceof TeacherEpisodeCategory))) {
            TeacherEpisodeCategory other = (TeacherEpisodeCategory) anObject;
            if (this.teacherId == other.teacherId && this.tutorialEnabled == other.tutorialEnabled && this.lectureEnabled == other.lectureEnabled && this.seasonEnabled == other.seasonEnabled && this.serialEnabled == other.serialEnabled) {
                equal = true;
            }
        }
        return equal;
    }
}
