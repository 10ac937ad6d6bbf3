/*
 * Model holding the reason for a refund and its detailed explanation.
 */
package com.vallenix.tutor.common.data;

import unnamed.BaseModel;

public class Refund extends BaseModel {

    /** 退费原因 **/
    public String reason;

    /** 详细说明 **/
    public String explanation;
}
