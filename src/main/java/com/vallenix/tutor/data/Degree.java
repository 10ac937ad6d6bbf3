/*
 * Education degree levels with an integer code and a string value; two maps built at class load
 * convert from either form, and getDegreeDesc gives a display label.
 */
package com.vallenix.tutor.data;

import java.util.HashMap;
import java.util.Map;

public enum Degree {
    OTHER(1, "other"),
    JUNIOR_COLLEGE(2, "juniorCollege"),
    UNDERGRADUATE(3, "undergraduate"),
    MASTER(4, "master"),
    DOCTOR(5, "doctor");
    
    /**
     * Keyed by toInt and toVO respectively; both lookups return null for a key no constant has,
     * such as 0 or 'phd'.
     */
    private static final Map<Integer, Degree> INT2VALUE = new HashMap();
    private static final Map<String, Degree> STR2VALUE = new HashMap();
    private final int num;
    private final String value;

    static {
        for (Degree d : values()) {
            INT2VALUE.put(Integer.valueOf(d.toInt()), d);
            STR2VALUE.put(d.toVO(), d);
        }
    }

    private Degree(int num, String value) {
        this.num = num;
        this.value = value;
    }

    public int toInt() {
        return this.num;
    }

    public String toVO() {
        return this.value;
    }

    public static Degree fromInt(int num) {
        return (Degree) INT2VALUE.get(Integer.valueOf(num));
    }

    public static Degree fromString(String value) {
        return (Degree) STR2VALUE.get(value);
    }

    /**
     * Null input returns an empty string before the switch, because switching on a null enum would
     * throw NullPointerException. Every current constant has its own case, so the default branch
     * returning desc is reached only by a constant without a case.
     */
    public static String getDegreeDesc(Degree degree) {
        if (degree == null) {
            return "";
        }
        String desc = "";
        switch (degree) {
            case DOCTOR:
                return "博士";
            case MASTER:
                return "硕士";
            case UNDERGRADUATE:
                return "本科";
            case JUNIOR_COLLEGE:
                return "大专";
            case OTHER:
                return "其他";
            default:
                return desc;
        }
    }
}
