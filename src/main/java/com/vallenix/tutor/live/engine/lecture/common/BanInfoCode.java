/*
 * Maps ban states to and from integer codes through a static table filled once from values(), so
 * fromInt is a map lookup rather than a scan.
 */
package com.vallenix.tutor.live.engine.lecture.common;

import java.util.HashMap;
import java.util.Map;

public enum BanInfoCode {
    UNKNOWN(0),
    BAN(1),
    UNBAN(2);

    private static final Map<Integer, BanInfoCode> INT2VALUE = new HashMap<>();

    static {
        BanInfoCode[] codeSets = BanInfoCode.values();
        for (BanInfoCode item : codeSets) {
            INT2VALUE.put(item.toInt(), item);
        }
    }

    private final int value;

    BanInfoCode(int value) {
        this.value = value;
    }

    public static BanInfoCode fromInt(int v) {
        // Codes not in the table, for example 7 or -1, decode to UNKNOWN rather than null.
        return INT2VALUE.containsKey(v) ? INT2VALUE.get(v) : UNKNOWN;
    }

    public int toInt() {
        return value;
    }
}
