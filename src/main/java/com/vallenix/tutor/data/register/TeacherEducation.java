/*
 * Records a teacher's degree, school, study years and certificate image, storing each year through
 * DateUtils.startOfYear and reading it back through DateUtils.getYearNumber.
 */
package com.vallenix.tutor.data.register;

import unnamed.DateUtils;

public class TeacherEducation extends BaseTeacherVerifyInfo {
    private String degree; // 学历
    private String school; // 学校

    // 最小值表示不合法
    private static long YEAR_INVALID = Long.MIN_VALUE;

    // 存放入学和毕业的时间
    private long startYear = YEAR_INVALID;
    private long endYear = YEAR_INVALID;
    private String imageId; // 证件照片id

    public TeacherEducation () {

    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public long getStartYearOnly() {
        // An unset year reads as 0 rather than Long.MIN_VALUE; isStartYearValid and isEndYearValid
        // tell an unset year apart from a real value.
        return !isStartYearValid() ? 0 : DateUtils.getYearNumber(startYear);
    }

    public void setStartYearOnly(long startYear) {
        // The year is cast to int before DateUtils.startOfYear turns it into the stored value;
        // once set, isStartYearValid is true unless that result equals Long.MIN_VALUE.
        this.startYear = DateUtils.startOfYear((int) startYear);
    }

    public long getEndYearOnly() {
        return !isEndYearValid() ? 0 : DateUtils.getYearNumber(endYear);
    }

    public void setEndYearOnly(long endYear) {
        this.endYear = DateUtils.startOfYear((int) endYear);
    }

    public boolean isStartYearValid() {
        return startYear != YEAR_INVALID;
    }

    public boolean isEndYearValid() {
        return endYear != YEAR_INVALID;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
