/*
 * Maps profile section keys such as "teach_info" to section constants, falling back to UNKNOWN.
 */
package com.vallenix.tutor.data.register;

import unnamed.StringUtils;

public enum RegsiterProfileType {
    BASIC("basic"), // 基本信息
    TEACHINFO("teach_info"), // 讲授科目
    IDENTIFICATION("identification"), // 证件照片
    EDUCATION("education"), // 教育经历
    EXPERIENCE("experience"), // 教学经历
    CERTIFICATION("certification"), // 所获荣誉
    UNKNOWN("unknown"); // 未知信息

    private String typeStr;

    //构造函数
    RegsiterProfileType(String typeStr) {
        this.typeStr = typeStr;
    }

    // to Enumeration
    public static RegsiterProfileType fromString(String str) {
        if (StringUtils.isEmpty(str)) {
            return UNKNOWN;
        }
        // The loop compares against the stored key, not the enum name, so "teach_info" gives
        // TEACHINFO, while "TEACHINFO" or any unlisted key gives UNKNOWN.
        try {
            for (RegsiterProfileType type : values()) {
                if (type != null) {
                    if (str.equals(type.getTypeStr())) {
                        return type;
                    }
                }
            }
            return UNKNOWN;
        } catch (Exception e) {
            return UNKNOWN;
        }
    }

    public String getTypeStr() {
        return typeStr;
    }
}
