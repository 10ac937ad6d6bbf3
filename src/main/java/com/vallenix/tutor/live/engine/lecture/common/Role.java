/*
 * Describes the roles a room member can hold, each with an integer code, a lowercase string form
 * from toVO and a display title. A static map built at class load answers fromInt, and unknown
 * codes fall back to UNKNOWN, whose title is the empty string.
 */
package com.vallenix.tutor.live.engine.lecture.common;

import java.util.HashMap;
import java.util.Map;

public enum Role {
    UNKNOWN(0, "unknown", ""),
    TEACHER(1, "teacher", "老师"),
    STUDENT(2, "student", "学生"),
    ADMIN(3, "admin", "管理员"),
    ASSISTANT(4, "assistant", "助教"),
    LDAP(5, "ldap", "客服"),
    MENTOR(6, "mentor", "辅导老师");

    private static final Map<Integer, Role> INT2VALUE = new HashMap<>();

    static {
        Role[] roles = Role.values();
        for (Role role : roles) {
            INT2VALUE.put(role.toInt(), role);
        }
    }

    /**
     * num is the wire code, value is the lowercase form returned by toVO, and title is the display
     * text.
     */
    private final int num;
    private final String value;
    private final String title;

    Role(int num, String value, String title) {
        this.num = num;
        this.value = value;
        this.title = title;
    }

    public int toInt() {
        return num;
    }

    public String toVO() {
        return value;
    }

    public static Role fromInt(int v) {
        return INT2VALUE.containsKey(v) ? INT2VALUE.get(v) : UNKNOWN;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The title shown in a class taught in teams, where the teacher is the main teacher.
     */
    public String getSpecialTitle() {
        // Only TEACHER gets the fixed prefix; every other role, UNKNOWN included, returns its
        // plain title.
        return this == TEACHER ? "主讲" + title : title;
    }
}
