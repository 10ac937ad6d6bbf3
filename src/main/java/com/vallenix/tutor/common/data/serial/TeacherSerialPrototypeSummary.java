/*
 * Short form of a teacher's serial prototype: the prototype, a price and a serial count. It has
 * the same three fields as TeacherSerialPrototypeDetail, without the teacher, text, images,
 * options and terms.
 */
package com.vallenix.tutor.common.data.serial;

import unnamed.BaseModel;

public class TeacherSerialPrototypeSummary extends BaseModel {

    public SerialPrototype getPrototype() {
        return this.prototype;
    }

    public void setPrototype(SerialPrototype prototype) {
        this.prototype = prototype;
    }

    public double getPrice() {
        return this.price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSerialCount() {
        return this.serialCount;
    }

    public void setSerialCount(int serialCount) {
        this.serialCount = serialCount;
    }


    //
    // data members
    // -----------------------------------------------------------------------------------
    private SerialPrototype prototype;
    /**
     * Plain stored values with no check against the prototype; the count is not derived from any
     * list.
     */
    private double price;
    private int serialCount;
}
