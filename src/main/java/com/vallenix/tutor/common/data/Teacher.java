/*
 * Teacher profile with subject, phase, prices, labels, honors and grades, plus rating helpers
 * built on its CommentStat.
 */
package com.vallenix.tutor.common.data;

import com.vallenix.tutor.data.Subject;

import java.util.List;

import unnamed.BaseModel;

public class Teacher extends BaseModel {
    public int id;
    public String nickname;
    public String avatar;
    public String desc;
    public String city;
    public Education education;
    public String phone;
    public String status;
    public StudyPhase phase;
    public double price;
    public double verifiedPrice;
    public Subject subject;
    public String province;
    public List<IdName> labels;
    public List<IdName> honors;
    public List<Grade> grades;
    private CommentStat commentStat;
    private int completedEpisodeCount;
    private List<String> authorizedCategories;

    public int getSubjectId() {
        // 0 when no subject is set.
        return subject != null ? subject.getId() : 0;
    }

    public int getId() {
        return id;
    }

    public int getRateCount() {
        // Sum of the three rating counts, or 0 without statistics.
        if (commentStat != null) {
            return commentStat.getGoodRateCount() + commentStat.getInferiorRateCount() + commentStat.getMediumRateCount();
        }
        return 0;
    }

    public int getRatePercent() {
        if (commentStat != null) {
            // Rounds up, unlike CommentStat.getGoodRate, which truncates: 2 good of 3 gives 66.67
            // and returns 67. With zero ratings, 0 * 100f / 0 is NaN, and casting NaN to int gives
            // 0.
            return (int) Math.ceil(commentStat.getGoodRateCount() * 100f / getRateCount());
        }
        return 0;
    }

    public class Experience extends BaseModel {
        public int id;
        public long startDate;
        public long endDate;
        public String experienceDesc;
    }

    /**
     * 年级：
     * {name:七年级,id:7}
     * {name:八年级,id:8}
     * {name:九年级,id:9}
     */
    public static class Grade extends BaseModel {
        public int id;
        public String name;
        public String phase;

        // 根据名称中包含的年级得到对应的 Grade，无法识别时返回 null
        public static Grade whatGrade(String nickname) {
            // Checks 七年级, 八年级 and 九年级 in that order and returns the first match, so a name holding
            // both 七年级 and 九年级 gives grade 7; phase is left null and nickname must not be null.
            Grade grade = new Grade();
            if (nickname.contains("七年级")) {
                grade.id = 7;
                grade.name = "七年级";
                return grade;
            } else if (nickname.contains("八年级")) {
                grade.id = 8;
                grade.name = "八年级";
                return grade;
            } else if (nickname.contains("九年级")) {
                grade.id = 9;
                grade.name = "九年级";
                return grade;
            }
            return null;
        }
    }

}
