/*
 * Holds the basic section of a teacher's profile as plain strings, on top of the fields that
 * BaseTeacherVerifyInfo adds. Each getter returns its field as stored, and each setter overwrites
 * it without checks. Null, empty or unknown values therefore pass through unchanged, and callers
 * that need a valid gender or region must check it themselves.
 */
package com.vallenix.tutor.data.register;

/**
 * The basic section of a teacher's profile: avatar image id, nickname, gender, region and a
 * self-description.
 */
public class TeacherBasicInfo extends BaseTeacherVerifyInfo {
    private String avatar; // 头像图片id
    private String nickname;
    private String gender; // Gender 的常量名, 如 "male"
    /**
     * Province and city are two separate strings, and nothing here checks that the city belongs to
     * the province.
     */
    private String province;
    private String city;
    private String desc; // 自我介绍

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
