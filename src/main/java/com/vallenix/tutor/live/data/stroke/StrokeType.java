/*
 * Stroke operation codes, with a static int-to-constant table built when the enum loads.
 */
package com.vallenix.tutor.live.data.stroke;

import java.util.HashMap;
import java.util.Map;

public enum StrokeType {
    UNKNOWN(0),
    PEN(1),
    ERASER(2),
    CLEAR_SCREEN(3),
    UNDO(4),
    REDO(5),
    ERASE_STROKE(6),
    LASSO(7),
    ;
    private static final Map<Integer, StrokeType> INT2VALUE;

    static {
        INT2VALUE = new HashMap<Integer, StrokeType>();
        for (StrokeType t : values()) {
            INT2VALUE.put(t.toInt(), t);
        }
    }

    private final int value;

    private StrokeType(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }

    /**
     * Unlike PageType.fromInt, an unmapped code returns null, not UNKNOWN. For example 6 gives
     * ERASE_STROKE and 8 gives null, so callers must check.
     */
    public static StrokeType fromInt(int i) {
        return INT2VALUE.get(i);
    }
}
