package com.vallenix.tutor.data;

import unnamed.BaseModel;

/**
 * Equality covers teacherId and all four flags.
 */
public class TeacherEpisodeCategory extends BaseModel {
    public boolean lectureEnabled;
    public boolean seasonEnabled;
    public boolean serialEnabled;
    public int teacherId;
    public boolean tutorialEnabled;

    @Override
    public boolean equals(Object anObject) {
        boolean z = false;
        // Null or another type is never equal.
        if (!(anObject == null || !(anObject instanceof TeacherEpisodeCategory))) {
            TeacherEpisodeCategory obj = (TeacherEpisodeCategory) anObject;
            if (this.teacherId == obj.teacherId && this.tutorialEnabled == obj.tutorialEnabled && this.lectureEnabled == obj.lectureEnabled && this.seasonEnabled == obj.seasonEnabled && this.serialEnabled == obj.serialEnabled) {
                z = true;
            }
        }
        return z;
    }
}
