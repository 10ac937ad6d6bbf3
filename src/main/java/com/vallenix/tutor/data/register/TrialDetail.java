/*
 * Holds the reviewer's advice for a trial lecture video, with a getter and setter.
 */
package com.vallenix.tutor.data.register;

import unnamed.BaseModel;

/**
 * 试讲视频审核详情
 */

public class TrialDetail extends BaseModel {
    // todo 增加其它字段, 这里只有建议
    private String verifyAdvice; // 审核建议

    public TrialDetail() {
    }

    public String getVerifyAdvice() {
        return verifyAdvice;
    }

    public void setVerifyAdvice(String verifyAdvice) {
        this.verifyAdvice = verifyAdvice;
    }
}
