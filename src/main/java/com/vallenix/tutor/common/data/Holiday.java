/*
 * A named holiday period with start and end dates and a workDay flag.
 */
package com.vallenix.tutor.common.data;

import unnamed.BaseModel;

/**
 * 节假日
 */
public class Holiday extends BaseModel {
    public int id;
    public String name;
    public long startDate;
    public long endDate;
    public boolean workDay;
}
