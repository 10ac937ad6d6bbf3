/*
 * Lists review states for a teacher's trial lecture video, each with a display description.
 */
package com.vallenix.tutor.data.register;

/**
 * 试讲视频 状态
 *
 */
public enum IntegratedTrialVerifyStatus {
    needInfo("需要录制"),
    inReview("审核中"),
    pass("已通过"),
    failed("未通过"),
    unknown("");


    // 字段
    private String desc;

    //构造函数
    IntegratedTrialVerifyStatus(String desc) {
        this.desc = desc;
    }

    // getter
    public String getDesc() {
        return this.desc;
    }


    // to Enumeration
    public static IntegratedTrialVerifyStatus fromString(String str) {
        // Only an exact constant name matches; null or anything else becomes unknown instead of
        // throwing.
        try {
            return IntegratedTrialVerifyStatus.valueOf(str);
        } catch (Exception e) {
            // TODO add log
            return unknown;
        }
    }

}
