/*
 * Plain data holder pairing an integer id with a thumbnail id string.
 */
package com.vallenix.tutor.common.data;

import unnamed.BaseModel;

public class Trial extends BaseModel {
    public int id;
    public String thumbnailId;
}
