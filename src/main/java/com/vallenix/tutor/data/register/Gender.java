/*
 * Parses gender names into constants that each carry a display label.
 */
package com.vallenix.tutor.data.register;

import unnamed.AppLogger;

public enum Gender {
    male("男"),
    female("女"),
    unknown("");

    private String value;

    Gender(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Parsing needs the exact constant name, so "male" works but "MALE" does not; a null or
     * unmatched value is logged and gives unknown.
     */
    public static Gender fromString(String value) {
        try {
            return Gender.valueOf(value);
        } catch (Exception e) {
            AppLogger.log("Gender.fromString() exception " + value);
            return unknown;
        }
    }
}
