/*
 * Wraps a Sale with display-ready values computed once at construction: formatted paid times, full
 * and shortened student names, course name and type, a refund flag and the items reordered by
 * start time. The constructor copies the Sale's fields, then preTreat derives the values and
 * finishes with initTimeOrder, which swaps in the sorted item list.
 */
package com.vallenix.tutor.common.data;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import unnamed.DateFormatUtils;

public class PreTreatSale extends Sale {
    public String type;
    public String paidDate;
    public String detailPaidTime;
    public String studentName;//原始学生名
    public String shortStudentName;//缩略处理后的学生名
    public boolean hasRefunded = false;
    public String teacherName;//老师名
    public String courseName;//课程名

    /**
     * Only the Sale-taking constructor is usable outside the class.
     */
    private PreTreatSale() {

    }

    public PreTreatSale(Sale sale, String teacherName) {
        this.orderId = sale.orderId;
        this.paidTime = sale.paidTime;
        this.items = sale.items;
        this.originalPrice = sale.originalPrice;
        this.student = sale.student;
        this.currentPrice = sale.currentPrice;
        this.formattedOrderId = sale.formattedOrderId;
        if (teacherName != null) {
            this.teacherName = teacherName;
        } else {
            this.teacherName = "";
        }
        preTreat(sale);
    }

    private void preTreat(Sale sale) {
        if (sale == null) {
            return;
        }
        this.paidDate = DateFormatUtils.formatShortDateTime(sale.paidTime);
        this.detailPaidTime = DateFormatUtils.formatSmartDateTime(sale.paidTime);
        // A missing student or name gives empty strings for both names rather than null.
        if (sale.student != null && sale.student.getName() != null) {
            this.studentName = sale.student.getName();//获取学生名
            this.shortStudentName = DateFormatUtils.ellipsize(studentName);//获取学生名的缩略名
        } else {
            this.studentName = "";
            this.shortStudentName = "";
        }

        // courseName and type come from the first item in received order, before sorting, and
        // stay null without a usable first item.
        if (sale.items != null && sale.items.size() != 0 && sale.items.get(0) != null) {
            SaleItem item = sale.items.get(0);
            this.courseName = item.getProductName() != null ? item.getProductName() : "";
            this.type = item.productType;
        }

        // 预处理退款状态
        do {
            // do-while(false) lets break leave the block early on an empty list; the inner break
            // only ends the for loop.
            if (sale.items == null || sale.items.size() == 0) {
                break;
            }
            for (SaleItem item : sale.items) {
                // hasRefunded becomes true if any non-null item has status "refunded" and stays
                // false otherwise.
                if (item != null && item.status.equals("refunded")) {
                    this.hasRefunded = true;
                    break;
                }
            }
        } while (false);
        initTimeOrder();
    }

    // 按开始时间排序
    private void initTimeOrder() {
        // Replaces items with a new list sorted by ascending startTime, leaving sale.items as
        // received. Null items are dropped; items sharing a startTime keep their received order.
        if (items == null) {
            return;
        }
        // Keys are start times kept in ascending order, each mapped to the items sharing it: start
        // times 300, 100, 300 for items a, b, c give 100 to [b] and 300 to [a, c], so the result
        // is b, a, c.
        TreeMap<Long, List<SaleItem>> treeMap = new TreeMap<Long, List<SaleItem>>();
        for (SaleItem item : items) {
            if (item != null) {
                if (!treeMap.containsKey(item.startTime)) {
                    treeMap.put(item.startTime, new ArrayList<SaleItem>());
                }
                treeMap.get(item.startTime).add(item);
            }
        }
        items = new ArrayList<SaleItem>();
        for (Long sort : treeMap.keySet()) {
            if (treeMap.get(sort) != null) {
                ((List) items).addAll(treeMap.get(sort));
            }
        }

    }
}
