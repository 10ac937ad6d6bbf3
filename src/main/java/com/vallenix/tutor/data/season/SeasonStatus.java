/*
 * Converts a season status between its text form and a numeric id, and parses incoming text back
 * into a constant.
 */
package com.vallenix.tutor.data.season;

import android.text.TextUtils;

public enum SeasonStatus {
    CLOSED        (-1,        "closed"),
    NEW           (0,         "new"),
    PUBLISHED     (1,         "published");

    private int id;
    private String value;

    SeasonStatus(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    /**
     * TextUtils.equals compares exactly, so a null string matches no constant; any unknown or null
     * value, such as "archived", falls back to CLOSED and never returns null.
     */
    public static SeasonStatus fromString(String value) {
        for (SeasonStatus t : SeasonStatus.values()) {
            if (TextUtils.equals(value, t.value)) {
                return t;
            }
        }
        return SeasonStatus.CLOSED;
    }

    @Override
    public String toString() {
        return this.value;
    }

}
