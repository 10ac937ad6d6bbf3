/*
 * One order: ids, paid time, price strings, the buying Student and its SaleItem lines, as copied
 * by PreTreatSale.
 */
package com.vallenix.tutor.common.data;

import com.vallenix.tutor.common.data.serial.Student;

import java.util.List;

import unnamed.BaseModel;

public class Sale extends BaseModel {
    public int orderId;
    public String formattedOrderId;
    public long paidTime;
    public String currentPrice;
    public String originalPrice;

    public Student student;
    public List<SaleItem> items;
}
