package com.vallenix.tutor.data.register;

import unnamed.BaseModel;

/**
 * One teaching experience: start and end month as timestamps (Long.MIN_VALUE while unset; an end
 * in the year 4000 means "until now") and a description.
 */
public class TeacherExperienceEntry extends BaseModel {
    private long startDate = Long.MIN_VALUE;
    private long endDate = Long.MIN_VALUE;
    private String desc;

    public static boolean isDateValid(long date) {
        return date != Long.MIN_VALUE;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
