/*
 * Converts video and audio media kinds to and from integer codes through a static map filled from
 * values() at class load.
 */
package com.vallenix.tutor.live.engine.lecture.common;

import java.util.HashMap;
import java.util.Map;

public enum MediaType {
    UNKNOWN(0),
    VIDEO(1),
    AUDIO(2);

    private static final Map<Integer, MediaType> INT2VALUE = new HashMap<>();

    static {
        MediaType[] items = MediaType.values();
        for (MediaType item : items) {
            INT2VALUE.put(item.toInt(), item);
        }
    }

    private final int value;

    MediaType(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }

    /**
     * Unmatched codes such as 3 yield UNKNOWN instead of null.
     */
    public static MediaType fromInt(int v) {
        return INT2VALUE.containsKey(v) ? INT2VALUE.get(v) : UNKNOWN;
    }
}
