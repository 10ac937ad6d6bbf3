/*
 * Lists tutoring phases, each with a number and a lowercase string value, and looks phases up by
 * that string through a map filled once when the enum class initialises.
 */
package com.vallenix.tutor.common.data.course;

import java.util.HashMap;

public enum TutorPhase {
    UNKNOWN(0, "unknown"),
    CHUZHONG(1, "chuzhong"),
    ZHONGKAO(2, "zhongkao"),
    GAOZHONG(3, "gaozhong"),
    GAOKAO(4, "gaokao");
    private int num;
    private String value;
    private static HashMap<String, TutorPhase> VALUE2ENUM = new HashMap<>();

    TutorPhase(int num, String value) {
        this.num = num;
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Exact, case-sensitive match: "gaokao" gives GAOKAO, while "GAOKAO" or null gives null.
     */
    public static TutorPhase fromValue(String value) {
        return VALUE2ENUM.get(value);
    }

    static {
        // Runs after the constants and the map field are initialised, because the field
        // declaration comes first in the source.
        for (TutorPhase tutorPhase : TutorPhase.values()) {
            VALUE2ENUM.put(tutorPhase.getValue(), tutorPhase);
        }
    }
}
