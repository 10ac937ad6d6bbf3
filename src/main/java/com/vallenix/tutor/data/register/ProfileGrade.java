/*
 * Extends an id-name pair for grades with constant course labels and three numeric grade values,
 * 10, 11 and 12.
 */
package com.vallenix.tutor.data.register;

import com.vallenix.tutor.common.data.IdName;

public class ProfileGrade extends IdName {

    public static final String GAOKAOZONGFUXI = "高考总复习";
    public static final String GAOZHONGTONGBU = "高中同步";
    public static final String GAOZHONGTONGBU_FOR_LIST = "高中同步（面向高一、高二）";

    public static int GAO1 = 10;
    public static int GAO2 = 11;
    public static int GAO3 = 12;

}
