/*
 * Names the two ballot kinds with an integer code and a string name. Lookups in either form throw
 * IllegalArgumentException on no match, unlike the enums that fall back to UNKNOWN. toString
 * returns the string name, so findByString(type.toString()) gives back the same constant.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.ballot;

public enum BallotType {
    SINGLE_CHOICE(1, "singleChoice"),
    MULTI_CHOICE(2, "multiChoice");

    private int value;
    /**
     * This field shadows nothing in Enum's API; name() still returns the constant identifier such
     * as MULTI_CHOICE, while toString returns "multiChoice".
     */
    private String name;

    BallotType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static BallotType findByInt(int v) {
        for(BallotType type : values()) {
            if (type.value == v) {
                return type;
            }
        }
        throw new IllegalArgumentException("Invalid BallotType value: " + v);
    }

    public static BallotType findByString(String str) {
        for(BallotType type : values()) {
            // Throws NullPointerException only in the sense that str may be null without harm
            // here, since equals is called on the stored name, so a null str simply finds no match
            // and throws the IllegalArgumentException below.
            if (type.name.equals(str)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Invalid BallotType name: " + str);
    }

    @Override
    public String toString() {
        return this.name;
    }

    public int toInt() {
        return this.value;
    }
}
