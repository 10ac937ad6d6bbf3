/*
 * Holds one suggested school's name, which can be set, and a selected flag that has only a getter.
 */
package com.vallenix.tutor.data.register;

import unnamed.BaseModel;

/**
 * A school suggestion in the school picker.
 */
public class FillProfileSchool extends BaseModel {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }
}
