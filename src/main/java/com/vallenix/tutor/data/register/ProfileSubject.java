package com.vallenix.tutor.data.register;

import com.vallenix.tutor.common.data.IdName;

/**
 * A subject a phase offers; its prefix (e.g. "shuxue") is the key stored as the course.
 */
public class ProfileSubject extends IdName {
    private String prefix;

    public String getPrefix() {
        return prefix;
    }
}
