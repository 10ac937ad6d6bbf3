/*
 * Read-only price settings for one-on-one lessons: whether the price may be changed, an intro
 * text, and the list of selectable prices.
 */
package com.vallenix.tutor.data;

import java.util.List;

import unnamed.BaseModel;

public class OneOnOnePriceSettings extends BaseModel {
    private boolean enableChangePrice;
    private String priceSettingIntro;
    private List<Double> pricesCanSetting;

    public boolean isEnableChangePrice() {
        return this.enableChangePrice;
    }

    public String getPriceSettingIntro() {
        return this.priceSettingIntro;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public List<Double> getPricesCanSetting() {
        return this.pricesCanSetting;
    }
}
