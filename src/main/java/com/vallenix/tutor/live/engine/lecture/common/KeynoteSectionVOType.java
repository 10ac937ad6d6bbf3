package com.vallenix.tutor.live.engine.lecture.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Kinds of a lecture keynote section (the tutorial's CommonEnum.KeynoteSectionType numbers); unknown numbers give UNKNOWN.
 */
public enum KeynoteSectionVOType {
    UNKNOWN(0),
    TITLE(1),
    PRECLASS_REPORT(2),
    ZHONGKAO_STATISTICS(3),
    AGENDA(4),
    SUMMARY(5),
    IMAGE(6),
    KEYPOINT_DESC(7),
    QUESTION(8),
    TYPICAL_QUESTION_SET(9),
    START_EXERCISE(10),
    EXERCISE_QUESTION_SET(11),
    EXERCISE_REPORT(12),
    EXERCISE_SOLUTION_SET(13),
    EXERCISE(14),
    GAOKAO_EXPRESS(15),
    GAOKAO_STATISTICS(16),
    QUESTION_WITH_SOLUTION_SET(17),
    UPLOAD_RESOURCE(18),
    ALL_CORRECT(19),
    KNOWLEDGE_DIAGRAM(20),
    KNOWLEDGE(21),
    PARADIGM(22),
    KNOWLEDGE_SET(23),
    PARADIGM_SET(24),
    TIME_DISTRIBUTION(25);

    private static final Map<Integer, KeynoteSectionVOType> INT2VALUE = new HashMap<>();

    static {
        for (KeynoteSectionVOType item : KeynoteSectionVOType.values()) {
            INT2VALUE.put(item.toInt(), item);
        }
    }

    private final int value;

    KeynoteSectionVOType(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }

    public static KeynoteSectionVOType fromInt(int v) {
        return INT2VALUE.containsKey(v) ? INT2VALUE.get(v) : UNKNOWN;
    }
}
