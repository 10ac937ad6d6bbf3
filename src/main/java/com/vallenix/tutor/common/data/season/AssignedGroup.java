/*
 * Holds an assigned group's id, name and androidToken; the class defines getters only, and getQQ
 * returns the name field.
 */
package com.vallenix.tutor.common.data.season;

import unnamed.BaseModel;

public class AssignedGroup extends BaseModel {
    public String getQQ() {
        return this.name;
    }

    public String getAndroidToken() {
        return this.androidToken;
    }

    private int id;
    private String name;
    private String androidToken;
}
