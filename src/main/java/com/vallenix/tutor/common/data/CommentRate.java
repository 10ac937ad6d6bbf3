/*
 * Maps each comment rating to a numeric score and a lowercase string code, with lookups both ways
 * through two maps filled once when the enum class loads. getDescFromValue turns a string code
 * into its Chinese label.
 */
package com.vallenix.tutor.common.data;

import java.util.HashMap;
import java.util.Map;

public enum CommentRate {
    INFERIOR(1, "inferior"),
    MEDIUM(2, "medium"),
    GOOD(3, "good");

    private final int score;
    private final String value;

    CommentRate(int score, String value) {
        this.score = score;
        this.value = value;
    }

    /**
     * Keyed by score and by string code; a score or code with no constant gives null from fromInt
     * and fromStr.
     */
    private static final Map<Integer, CommentRate> INT2VALUE = new HashMap<Integer, CommentRate>();
    private static final Map<String, CommentRate> STR2VALUE = new HashMap<String, CommentRate>();
    static {
        for (CommentRate type : values()) {
            INT2VALUE.put(type.toInt(), type);
            STR2VALUE.put(type.getValue(), type);
        }
    }

    public final int toInt() {
        return score;
    }

    public final String getValue(){
        return value;
    }

    public static CommentRate fromInt(int value) {
        return INT2VALUE.get(value);
    }

    public static CommentRate fromStr(String value) {
        return STR2VALUE.get(value);
    }

    public static String fromInt2String(int value) {
        return INT2VALUE.get(value).value;
    }

    /**
     * Compares against each constant's code in turn, and an unknown code returns an empty string.
     */
    public static String getDescFromValue(String value) {
        if(value.equals(INFERIOR.getValue())){
            return "差评";
        }else if(value.equals(MEDIUM.getValue())){
            return "中评";
        }else if(value.equals(GOOD.getValue())){
            return "好评";
        }else {
            return "";
        }
    }
}
