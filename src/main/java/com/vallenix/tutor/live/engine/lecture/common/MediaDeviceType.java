/*
 * Converts camera and microphone device kinds to and from integer codes, using a lookup table
 * built once when the enum class loads.
 */
package com.vallenix.tutor.live.engine.lecture.common;

import java.util.HashMap;
import java.util.Map;

public enum MediaDeviceType {
    UNKNOWN(0),
    CAMERA(1),
    MICROPHONE(2);

    private static final Map<Integer, MediaDeviceType> INT2VALUE = new HashMap<>();

    static {
        MediaDeviceType[] items = MediaDeviceType.values();
        for (MediaDeviceType item : items) {
            INT2VALUE.put(item.toInt(), item);
        }
    }

    private final int value;

    MediaDeviceType(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }

    /**
     * Any code outside 0 to 2 falls back to UNKNOWN, so callers never receive null.
     */
    public static MediaDeviceType fromInt(int v) {
        return INT2VALUE.containsKey(v) ? INT2VALUE.get(v) : UNKNOWN;
    }
}
