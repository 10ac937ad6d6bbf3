package com.vallenix.tutor.data.register;

import unnamed.BaseModel;

/**
 * The latest review of one profile section; type is a RegsiterProfileType string such as
 * "basic".
 */
public class MaterialVerify extends BaseModel {
    private String type;
    private String verifiedStatus;

    public String getType() {
        return type;
    }

    /**
     * Parsed on each call; null or unrecognised values give unknown.
     */
    public MaterialVerifyStatus getVerifiedStatus() {
        return MaterialVerifyStatus.fromString(verifiedStatus);
    }
}
