/*
 * Lists episode categories, each with a number, a wire value and display text, and parses wire
 * values back into constants.
 */
package com.vallenix.tutor.common.data.course;

public enum EpisodeCategory {
    tutorial(1, "tutorial", "1对1辅导"),
    @Deprecated
    lecture(2, "lecture", "专题课"),
    @Deprecated
    season(3, "season", "学期班课"),
    lesson(4, "lesson",	"系统班课"),
    solution(5,	"solution", "小猿搜题视频讲解"),
    serial(6, "serial",	"系列1对1"),
    unknown(-1, "unknown", "");

    private final int num;
    private final String value;
    private final String desc;

    private EpisodeCategory(int num, String value, String desc) {
        this.num = num;
        this.value = value;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    public static EpisodeCategory fromValue(String value) {
        for (EpisodeCategory category:EpisodeCategory.values()) {
            // equals is called on the constant's value, so a null argument matches nothing and
            // returns unknown; for example, lesson maps to the lesson constant.
            if (category.getValue().equals(value)) {
                return category;
            }
        }

        return unknown;
    }
}
