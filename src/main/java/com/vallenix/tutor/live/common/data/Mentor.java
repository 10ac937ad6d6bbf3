/*
 * Read-only mentor profile with name, avatar id, school and Weixin account; the class sets none of
 * its fields itself.
 */
package com.vallenix.tutor.live.common.data;

public class Mentor extends BaseData {
    private String name;
    private String avatarId;
    private String school;
    private String weixinAccount;

    public String getName() {
        return name;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public String getSchool() {
        return school;
    }

    public String getWeixinAccount() {
        return weixinAccount;
    }
}
