/*
 * Holds region models: Province extends School with an index flag and a list of cities, City
 * reuses Province unchanged, and CITY_NAMES is a fixed array of four names.
 */
package com.vallenix.tutor.common.helper;

import com.vallenix.tutor.common.data.School;

import java.util.List;

public class ProvinceHelper {

    public static final String[] CITY_NAMES = new String[] { "北京市", "天津市", "上海市", "重庆市" };


    public static class Province extends School {
        public boolean isIndex;

        public List<City> cities;
    }

    public static class City extends Province {
    }

}
