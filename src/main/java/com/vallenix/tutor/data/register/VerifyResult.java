/*
 * Holds a material review result: its status string, advice and two times, each set through a
 * setter except the status.
 */
package com.vallenix.tutor.data.register;

import unnamed.BaseModel;

public class VerifyResult extends BaseModel {
    private String status;
    private String advice;
    private long createdTime; // 第一次提交的时间
    private long verifiedTime; // 审核通过的时间

    public VerifyResult() {

    }

    /**
     * The status has no setter and is parsed on each read, giving unknown for a null or
     * unrecognised value.
     */
    public MaterialVerifyStatus getStatus() {
        return MaterialVerifyStatus.fromString(status);
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getVerifiedTime() {
        return verifiedTime;
    }

    public void setVerifiedTime(long verifiedTime) {
        this.verifiedTime = verifiedTime;
    }
}
