package com.vallenix.tutor.common.data;

import unnamed.BaseModel;

/**
 * An id with its display name, as the server sends subjects, schools, key points and the like.
 */
public class IdName extends BaseModel {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
