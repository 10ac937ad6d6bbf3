/*
 * Extends an id-name pair for study phases, turning the name into a StudyPhase and into that
 * phase's display value.
 */
package com.vallenix.tutor.data.register;

import com.vallenix.tutor.common.data.IdName;
import com.vallenix.tutor.common.data.StudyPhase;

public class ProfilePhase extends IdName {

    public String getShowName() {
        return StudyPhase.fromString(getName()).getValue();
    }

    public StudyPhase getStudyPhase() {
        return StudyPhase.fromString(getName());
    }
}
