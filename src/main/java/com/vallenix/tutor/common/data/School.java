/*
 * A school with its id, name and parentId.
 */
package com.vallenix.tutor.common.data;

import unnamed.BaseModel;

public class School extends BaseModel {
    public int id;
    public int parentId;
    public String name;
}
