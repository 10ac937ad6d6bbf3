package com.vallenix.tutor.live.engine.lecture.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Kinds of a lecture keynote page, as the room's PageProto numbers them; unknown numbers give UNKNOWN.
 */
public enum PageVOType {
    UNKNOWN(0),
    BLANK(1),
    IMAGE(2),
    PDF(3);

    private static final Map<Integer, PageVOType> INT2VALUE = new HashMap<>();

    static {
        for (PageVOType item : PageVOType.values()) {
            INT2VALUE.put(item.toInt(), item);
        }
    }

    private final int value;

    PageVOType(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }

    public static PageVOType fromInt(int v) {
        return INT2VALUE.containsKey(v) ? INT2VALUE.get(v) : UNKNOWN;
    }
}
