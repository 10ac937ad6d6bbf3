package com.vallenix.tutor.data.register;

import unnamed.BaseModel;

/**
 * A province or city in the region picker; a leaf has no lower level to open.
 */
public class FillProfileRegion extends BaseModel {
    private String name;
    private boolean leaf;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }
}
