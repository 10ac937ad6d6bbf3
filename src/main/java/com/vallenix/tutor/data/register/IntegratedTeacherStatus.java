/*
 * Holds a teacher's visibility, trial requirement and three status strings, converting each string
 * into its enum when read.
 */
package com.vallenix.tutor.data.register;

import unnamed.BaseModel;

public class IntegratedTeacherStatus extends BaseModel {
    private boolean hide;
    private boolean trialRequired; // 是否需要录制试讲
    private String publishedStatus; // 当前发布状态
    private String integratedMaterialVerifyStatus; // 审核状态
    private String integratedTrialVerifyStatus; // 试讲视频审核状态

    public IntegratedTeacherStatus() {
    }

    public boolean isHide() {
        return hide;
    }

    public boolean isTrialRequired() {
        return trialRequired;
    }

    /**
     * Each status getter parses on every call, so a missing or unrecognised string reads as that
     * enum's unknown constant rather than null.
     */
    public IntegratedMaterialVerifyStatus getIntegratedMaterialVerifyStatus() {
        return IntegratedMaterialVerifyStatus.fromString(integratedMaterialVerifyStatus);
    }

    public IntegratedTrialVerifyStatus getIntegratedTrialVerifyStatus() {
        return IntegratedTrialVerifyStatus.fromString(integratedTrialVerifyStatus);
    }

    public PublishedStatus getPublishedStatus() {
        return PublishedStatus.fromString(publishedStatus);
    }

}
