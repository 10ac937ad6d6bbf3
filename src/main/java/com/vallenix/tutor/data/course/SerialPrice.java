/*
 * Holds the price and name of one item in a series, readable only through getters.
 */
package com.vallenix.tutor.data.course;

import unnamed.BaseModel;

public class SerialPrice extends BaseModel {

    /** 系列子项价格 */
    private double serialPrice;
    /** 系列子项名称 */
    private String name;

    public double getSerialPrice() {
        return this.serialPrice;
    }

    public String getName() {
        return this.name;
    }

}
