/*
 * Maps lesson categories between their int codes, string keys and display descriptions, with
 * lookup tables filled once when the enum loads.
 */
package com.vallenix.tutor.live.common.data.course;

import java.util.HashMap;
import java.util.Map;

/**
 * 课的形式的分类
 */

public enum EpisodeCategory {

    tutorial(1, "tutorial", "１对１辅导"),
    serial(6, "serial", "系列１对１"),
    @Deprecated
    lecture(2, "lecture", "专题课"),

    @Deprecated
    season(3, "season", "学期班课"),

    solution(5, "solution", "小猿搜题视频讲解"),

    lesson(8, "lesson", "名师班课"),

    small(9, "small", "小学英语"),

    /**
     * Fallback constant with an empty description, so titles built from it add no text.
     */
    unknown(-1, "unknown", "");

    private final int num;
    private final String value;

    private final String desc;


    /**
     * Both tables are filled in the static block from values(); keys are unique, so no entry
     * overwrites another.
     */
    private static final Map<Integer, EpisodeCategory> INT2VALUE = new HashMap<Integer, EpisodeCategory>();
    private static final Map<String, EpisodeCategory> VALUE2ENUM;

    static {
        VALUE2ENUM = new HashMap<String, EpisodeCategory>();
        for (EpisodeCategory v : EpisodeCategory.values()) {
            INT2VALUE.put(v.toInt(), v);
            VALUE2ENUM.put(v.getValue(), v);
        }
    }

    EpisodeCategory(int num, final String value, final String desc) {
        this.num = num;
        this.value = value;
        this.desc = desc;
    }

    public int toInt() {
        return this.num;
    }

    public String getValue() {
        return this.value;
    }

    public static EpisodeCategory fromInt(int i) {
        // Returns null for an unmatched code, unlike fromValue.
        return INT2VALUE.get(i);
    }

    public static EpisodeCategory fromValue(String s) {
        // Exact, case-sensitive match; a null or unmatched key falls back to unknown.
        EpisodeCategory ret = VALUE2ENUM.get(s);
        return ret == null ? unknown : ret;
    }

    public String getDesc() {
        return desc;
    }
}
