/*
 * Push action kinds keyed by integer value; a map built when the class loads turns an incoming
 * integer into its constant.
 */
package com.vallenix.tutor.data;

import java.util.HashMap;
import java.util.Map;

public enum PushActionType {
    GENERAL(1, "general"),
    EPISODE(2, "episode"),
    XMPP(3, "xmpp"),
    REPORT(4, "report"),
    COUPON(5, "coupon"),
    @Deprecated LECTURE(6, "lecture"),
    @Deprecated SEASON(7, "season"),
    LESSON(12, "lesson");
    
    /**
     * Filled from getValue, so the keys are 1 to 7 and 12; values 8 to 11 map to nothing.
     */
    private static final Map<Integer, PushActionType> INT2TYPE = new HashMap();
    private String name;
    private int value;

    static {
        for (PushActionType type : values()) {
            INT2TYPE.put(Integer.valueOf(type.getValue()), type);
        }
    }

    private PushActionType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Returns null for any unmatched value, for example 0 or 8, rather than a default constant.
     */
    public static PushActionType fromInt(int value) {
        return (PushActionType) INT2TYPE.get(Integer.valueOf(value));
    }

    public int getValue() {
        return this.value;
    }
}
