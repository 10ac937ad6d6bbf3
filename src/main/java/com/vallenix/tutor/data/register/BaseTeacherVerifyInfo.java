/*
 * Gives teacher verification sections a shared verification id with a getter and setter.
 */
package com.vallenix.tutor.data.register;

import unnamed.BaseModel;

public class BaseTeacherVerifyInfo extends BaseModel {
    int verifyId;

    public int getVerifyId() {
        return verifyId;
    }

    public void setVerifyId(int verifyId) {
        this.verifyId = verifyId;
    }
}
