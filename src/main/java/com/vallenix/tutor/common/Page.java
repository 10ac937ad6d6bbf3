/*
 * Holds one page of sales: the Sale list and its PageInfo counters.
 */
package com.vallenix.tutor.common;

import com.vallenix.tutor.common.data.PageInfo;
import com.vallenix.tutor.common.data.Sale;

import java.util.List;

import unnamed.BaseModel;

public class Page extends BaseModel {
    public List<Sale> list;
    public PageInfo pageInfo;
}
