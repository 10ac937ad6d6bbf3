/*
 * One page of Sale items bounded by start and end cursor strings.
 */
package com.vallenix.tutor.data;

import com.vallenix.tutor.common.data.Sale;

import java.util.List;

import unnamed.BaseModel;

public class SaleCursorRange extends BaseModel {
    public String endCursor;
    public List<Sale> list;
    public String startCursor;
}
