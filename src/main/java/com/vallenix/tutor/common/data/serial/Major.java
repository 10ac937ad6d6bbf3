/*
 * Subject-track enum whose constants each carry a number and a Chinese label; fromName turns a
 * constant name into a constant and falls back to unknown.
 */
package com.vallenix.tutor.common.data.serial;

import unnamed.AppLogger;

public enum Major {
    allMajor(0, "全科目"),
    wenke(1, "文科"),
    like(2, "理科"),
    unknown(999, "未知");

    public static Major fromName(final String majorString) {
        Major major;
        try {
            // valueOf matches only the exact constant name: "wenke" gives wenke, but "文科" or "1"
            // throws, and so does null.
            major = Major.valueOf(majorString);
        } catch (final Exception e) {
            // Any failure is logged with the rejected input and mapped to unknown, so callers
            // never get null.
            AppLogger.error("Major.fromName() exception " + majorString);
            major = Major.unknown;
        }
        return major;
    }

    private final int num;
    private final String chinese;

    Major(final int num, final String s) {
        this.num = num;
        this.chinese = s;
    }

    public String getChinese() {
        return this.chinese;
    }
}
