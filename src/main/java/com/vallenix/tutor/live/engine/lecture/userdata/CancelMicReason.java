/*
 * Lists the reasons a mic session can be cancelled, each with an integer code. A static map built
 * at class load turns codes back into constants, and unlisted codes map to UNKNOWN.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import java.util.HashMap;
import java.util.Map;

public enum CancelMicReason {
    UNKNOWN(0),
    STOP(1),
    BAN(2),
    START_EXERCISE(3),
    CANCEL_ALL(4);

    private static final Map<Integer, CancelMicReason> INT2VALUE = new HashMap<>();

    static {
        CancelMicReason[] reasons = CancelMicReason.values();
        for (CancelMicReason reason : reasons) {
            INT2VALUE.put(reason.toInt(), reason);
        }
    }

    private final int value;

    CancelMicReason(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }

    /**
     * For example, fromInt(4) gives CANCEL_ALL, while fromInt(9) gives UNKNOWN.
     */
    public static CancelMicReason fromInt(int v) {
        return INT2VALUE.containsKey(v) ? INT2VALUE.get(v) : UNKNOWN;
    }
}
