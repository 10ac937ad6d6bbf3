/*
 * Comment rating levels, each with an integer score and a string value, looked up in either
 * direction through two maps filled once at class load, plus a display-label helper.
 */
package com.vallenix.tutor.data;

import java.util.HashMap;
import java.util.Map;

public enum CommentRate {
    INFERIOR(1, "inferior"),
    MEDIUM(2, "medium"),
    GOOD(3, "good"),
    ALL(0, "");
    
    /**
     * Both maps are filled by the static block below; ALL is included under score 0 and the empty
     * string.
     */
    private static final Map<Integer, CommentRate> INT2VALUE = new HashMap();
    private static final Map<String, CommentRate> STR2VALUE = new HashMap();
    private final int score;
    private final String value;

    static {
        for (CommentRate r : values()) {
            INT2VALUE.put(Integer.valueOf(r.toInt()), r);
            STR2VALUE.put(r.getValue(), r);
        }
    }

    private CommentRate(int score, String value) {
        this.score = score;
        this.value = value;
    }

    public int toInt() {
        return this.score;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Returns null for a score with no constant, for example 4.
     */
    public static CommentRate fromInt(int score) {
        return (CommentRate) INT2VALUE.get(Integer.valueOf(score));
    }

    /**
     * Exact, case-sensitive match: 'good' returns GOOD while 'GOOD' returns null.
     */
    public static CommentRate fromStr(String value) {
        return (CommentRate) STR2VALUE.get(value);
    }

    public static String fromInt2String(int value) {
        return ((CommentRate) INT2VALUE.get(Integer.valueOf(value))).value;
    }

    /**
     * value must be non-null because equals is called on it; ALL's empty string and any other
     * unmatched value give an empty label.
     */
    public static String getDescFromValue(String value) {
        if (value.equals(INFERIOR.getValue())) {
            return "差评";
        }
        if (value.equals(MEDIUM.getValue())) {
            return "中评";
        }
        if (value.equals(GOOD.getValue())) {
            return "好评";
        }
        return "";
    }
}
