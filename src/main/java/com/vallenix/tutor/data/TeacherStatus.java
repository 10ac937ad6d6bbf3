/*
 * Deprecated teacher onboarding states, each with a Chinese description; fromString parses by
 * constant name, not by description.
 */
package com.vallenix.tutor.data;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public enum TeacherStatus {
    needTeacherData(-1, "未提交资料"),
    verifyingMaterial(-2, "审核中"),
    verifyMaterialFail(-3, "审核不通过"),
    waitForTeachingVideo(-4, "待录制教学展示"),
    verifyingTeachingVideo(-5, "教学展示审核中"),
    verifyTeachingFail(-6, "教学展示审核不通过"),
    waitToPutOnShelf(-7, "等待上架"),
    activated(1, "已经上架"),
    unknown(-9999, "");
    
    /**
     * Keyed by description string; fromString below does not read it.
     */
    private static final Map<String, TeacherStatus> STR2VALUE = new HashMap();
    private final String value;

    static {
        for (TeacherStatus s : values()) {
            STR2VALUE.put(s.getDesc(), s);
        }
    }

    private TeacherStatus(int code, String value) {
        this.value = value;
    }

    public String getDesc() {
        return this.value;
    }

    /**
     * Matches the constant name, so 'activated' gives activated while a description string falls
     * through to unknown; null or any other unmatched input also returns unknown.
     */
    public static TeacherStatus fromString(String v) {
        try {
            return valueOf(v);
        } catch (Exception e) {
            return unknown;
        }
    }
}
