/*
 * Maps room state strings to enum constants and back, with UNKNOWN as the fallback.
 */
package com.vallenix.tutor.common.data.course;

import android.text.TextUtils;

public enum UserRoomStatus {
    LEAVE(1, "leave"),
    IN(2, "in"),
    UNKNOWN(999, "unknown");

    private int value;
    private String name;

    UserRoomStatus(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Compares against each constant's lowercase name with TextUtils.equals, so null, an unmatched
     * string or a differently cased one such as "IN" yields UNKNOWN.
     */
    public static UserRoomStatus fromString(String s) {
        for (UserRoomStatus td : values()) {
            if (TextUtils.equals(s, td.name)) {
                return td;
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns the lowercase string that fromString matches, not the constant's name.
     */
    @Override
    public String toString() {
        return name;
    }

    public int toInt() {
        return value;
    }
}
