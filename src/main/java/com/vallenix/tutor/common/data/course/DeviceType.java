/*
 * Maps device kinds to an integer code and a lowercase wire name, used for both parsing and
 * printing.
 */
package com.vallenix.tutor.common.data.course;

import android.text.TextUtils;

public enum DeviceType {
    UNKNOWN(0, "unknown"),
    MOBILE(1, "mobile"),
    PC(2, "pc");

    private int value;
    private String name;

    DeviceType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    @Override
    public String toString() {
        // Returns the wire name, so MOBILE prints as mobile, unlike name(), which gives MOBILE.
        return this.name;
    }

    public int toInt() {
        return this.value;
    }

    public static DeviceType fromString(String value) {
        for (DeviceType type : DeviceType.values()) {
            // TextUtils.equals is null-safe, so null or unrecognised text falls through to
            // UNKNOWN.
            if (TextUtils.equals(value, type.name)) {
                return type;
            }
        }

        return UNKNOWN;
    }
}
