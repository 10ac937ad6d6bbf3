/*
 * Schedule slot states with a code and a string value; helpers test a raw status string against
 * the locked and appointed values.
 */
package com.vallenix.tutor.data;

import android.text.TextUtils;

public enum ScheduleStatus {
    CLOSED(-1, "closed"),
    OPEN(0, "open"),
    LOCKED(1, "locked"),
    APPOINTED(2, "appointed");
    
    private final int num;
    private final String value;

    private ScheduleStatus(int num, String value) {
        this.num = num;
        this.value = value;
    }

    /**
     * TextUtils.equals accepts null, so a null status returns false.
     */
    public static boolean isLocked(String status) {
        return TextUtils.equals(status, LOCKED.value);
    }

    public static boolean isAppointed(String status) {
        return TextUtils.equals(status, APPOINTED.value);
    }
}
