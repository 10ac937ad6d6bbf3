/*
 * Current teacher states, each with a description; fromString resolves a status string by constant
 * name and returns unknown on any miss, and TeacherStatusWithReason uses it to type its raw
 * status.
 */
package com.vallenix.tutor.data;

import java.util.HashMap;
import java.util.Map;

public enum TeacherStatusNew {
    fired(-100, "下架"),
    hidden(-1, "等待 上架"),
    materialNeedInformation(-29, "未提交资料"),
    materialInReviewing(-27, "审核中"),
    materialVerifyFailed(-25, "审核不通过"),
    trialNotRecorded(-6, "待录制教学展示"),
    trialInReviewing(-4, "教学展示审核中"),
    trialNotVerified(-3, "教学展示审核不通过"),
    toBeActivated(-2, "等待上架"),
    activated(1, ""),
    unknown(-9999, "");
    
    /**
     * Keyed by description, and activated and unknown both use the empty string, so the later
     * constant in declaration order, unknown, is the one stored under that key.
     */
    private static final Map<String, TeacherStatusNew> STR2VALUE = new HashMap();
    private final String value;

    static {
        for (TeacherStatusNew s : values()) {
            STR2VALUE.put(s.getDesc(), s);
        }
    }

    private TeacherStatusNew(int code, String value) {
        this.value = value;
    }

    public String getDesc() {
        return this.value;
    }

    /**
     * Case-sensitive name match: 'activated' gives activated, 'Activated' gives unknown.
     */
    public static TeacherStatusNew fromString(String v) {
        try {
            return valueOf(v);
        } catch (Exception e) {
            return unknown;
        }
    }
}
