package com.vallenix.tutor.live.engine.lecture.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Roles of a question section in a lecture keynote (the tutorial's CommonEnum.QuestionRole numbers); unknown numbers give UNKNOWN.
 */
public enum QuestionVORole {
    UNKNOWN(0),
    EXAMPLE(1),
    VARIANT(2),
    INCORRECT(3),
    EXERCISE(4),
    SOLUTION(5),
    EXPRESS(6);

    private static final Map<Integer, QuestionVORole> INT2VALUE = new HashMap<>();

    static {
        for (QuestionVORole item : QuestionVORole.values()) {
            INT2VALUE.put(item.toInt(), item);
        }
    }

    private final int value;

    QuestionVORole(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }

    public static QuestionVORole fromInt(int v) {
        return INT2VALUE.containsKey(v) ? INT2VALUE.get(v) : UNKNOWN;
    }
}
