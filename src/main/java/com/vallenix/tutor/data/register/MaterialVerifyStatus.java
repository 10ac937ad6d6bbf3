/*
 * Lists review states for verification material with two labels each, a general description and
 * the text shown inside the app.
 */
package com.vallenix.tutor.data.register;

public enum MaterialVerifyStatus {
    waitToVerify("审核中", "审核中"),
    /**
     * verifySuccess and activitied carry identical labels, and both have an empty in-app text.
     */
    verifySuccess("已通过", ""),
    activitied("已通过", ""),
    verifyFail("未通过", "未通过"),
    unknown("", "");


    // 字段
    private String desc;

    //在应用内显示的字
    private String inAppDesc;


    //构造函数
    MaterialVerifyStatus(String desc, String inAppDesc) {
        this.desc = desc;
        this.inAppDesc = inAppDesc;
    }

    // getter
    public String getDesc() {
        return this.desc;
    }

    public String getInAppDesc() {
        return this.inAppDesc;
    }

    // to Enumeration
    public static MaterialVerifyStatus fromString(String str) {
        // A null or unmatched string gives unknown.
        try {
            return MaterialVerifyStatus.valueOf(str);
        } catch (Exception e) {
            // TODO add log
            return unknown;
        }
    }
}
