package com.vallenix.tutor.common.data.lecture;

import unnamed.BaseModel;

/**
 * What is sold: its price, the places on offer and how many were sold.
 */
public class Product extends BaseModel {
    private double price;
    private int quantity;
    private int soldCount;

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getSoldCount() {
        return soldCount;
    }
}
