/*
 * Pairs a tutorial price, fixed by the constructor, with a list of per-item series prices; the
 * constructor leaves that list null and only getters are provided.
 */
package com.vallenix.tutor.data.course;

import java.util.List;

import unnamed.BaseModel;

public class SerialPriceMapping extends BaseModel{

    /** 辅导价格 */
    private double tutorialPrice;
    /** 系列子项价格列表 */
    private List<SerialPrice> serialPrices;

    public SerialPriceMapping(double tutorialPrice) {
        this.tutorialPrice = tutorialPrice;
    }

    public double getTutorialPrice() {
        return this.tutorialPrice;
    }

    public List<SerialPrice> getSerialPrices() {
        return this.serialPrices;
    }
}
