/*
 * Holds a term's id and its position number, both read-only through getters.
 */
package com.vallenix.tutor.common.data.serial;

import unnamed.BaseModel;

/**
 * A term of a serial prototype.
 */
public class PrototypeTerm extends BaseModel {

    public int getId() {
        return this.id;
    }

    public int getOrdinal() {
        return this.ordinal;
    }

    private int id;

    private int ordinal;
}
