/*
 * School phases with Chinese display names, parsed from enum names or numeric codes.
 */
package com.vallenix.tutor.common.data;

public enum StudyPhase {
    /**
     * 高中
     */
    gaozhong,
    /**
     * 初中
     */
    chuzhong,
    /**
     * 小学
     */
    xiaoxue,
    /**
     * 阶段
     */
    none;

    public String getValue() {
        switch (this) {
            case gaozhong:
                return "高中";
            case chuzhong:
                return "初中";
            case xiaoxue:
                return "小学";
            default:
                return "阶段";
        }
    }

    /**
     * valueOf is exact and case-sensitive and throws on null or unknown names, which are caught
     * and mapped to none: "chuzhong" gives chuzhong, "Chuzhong" gives none.
     */
    public static StudyPhase fromString(String phaseStr) {
        StudyPhase r;
        try {
            r = StudyPhase.valueOf(phaseStr);
        } catch (Exception e) {
            r = none;
        }
        return r;
    }

    /**
     * Numeric codes do not follow declaration order: 1 is chuzhong and 2 is gaozhong although
     * gaozhong is declared first, so ordinal() cannot stand in for them.
     */
    public static StudyPhase fromInt(int type) {
        switch (type) {
            case 1:
                return chuzhong;
            case 2:
                return gaozhong;
            case 3:
                return xiaoxue;
            default:
                return none;
        }
    }
}
