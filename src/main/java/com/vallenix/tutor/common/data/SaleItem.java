/*
 * One order line, adding product details, status and episode id to the inherited time range.
 */
package com.vallenix.tutor.common.data;

public class SaleItem extends TimeRangeData {

    //productName为购买课程的标题
    private String productName;
    //status为 "refunded" 时表示退款了
    public String status;

    //productType为分类
    public String productType;

    public int episodeId;

    public String getProductName() {
        return productName;
    }
}
