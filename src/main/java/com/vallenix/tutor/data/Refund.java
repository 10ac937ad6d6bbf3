/*
 * Refund model carrying a reason string and an explanation string.
 */
package com.vallenix.tutor.data;

import unnamed.BaseModel;

public class Refund extends BaseModel {
    public String explanation;
    public String reason;
}
