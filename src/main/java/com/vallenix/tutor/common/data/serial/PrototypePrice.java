/*
 * Holds two prices as doubles, one for tutorial lessons and one for the whole serial.
 * PrototypePrice objects appear as a list in TeachingSerialPrototype.
 */
package com.vallenix.tutor.common.data.serial;

import unnamed.BaseModel;

public class PrototypePrice extends BaseModel {

    public double getTutorialPrice() {
        return this.tutorialPrice;
    }

    public void setTutorialPrice(double tutorialPrice) {
        this.tutorialPrice = tutorialPrice;
    }

    public double getSerialPrice() {
        return this.serialPrice;
    }

    public void setSerialPrice(double serialPrice) {
        this.serialPrice = serialPrice;
    }


    /**
     * 精讲价格
     */
    private double tutorialPrice;

    /**
     * 系列价格
     */
    private double serialPrice;
}
