/*
 * Paging counters sent with a list, as carried by Page.
 */
package com.vallenix.tutor.common.data;

import unnamed.BaseModel;

public class PageInfo extends BaseModel {
    public int currentPage;
    public int totalPage;
    public int totalItem;
    public int pageSize;
}
