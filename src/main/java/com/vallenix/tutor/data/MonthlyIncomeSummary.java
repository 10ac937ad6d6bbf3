/*
 * Holds one month's income total for a teacher, keyed by an id. The constructor sets all five
 * fields and the class exposes only getters.
 */
package com.vallenix.tutor.data;

import unnamed.BaseModel;

public class MonthlyIncomeSummary extends BaseModel
{
    int id;
    int teacherId;
    int year;
    /**
     * Stored as given; no range check is made.
     */
    int month;
    double income;

    public int getId()
    {
        return this.id;
    }

    public int getTeacherId()
    {
        return this.teacherId;
    }

    public int getYear()
    {
        return this.year;
    }

    public int getMonth()
    {
        return this.month;
    }

    public double getIncome()
    {
        return this.income;
    }

    public MonthlyIncomeSummary(int id, int teacherId, int year, int month, double income)
    {
        this.id = id;
        this.teacherId = teacherId;
        this.year = year;
        this.month = month;
        this.income = income;
    }

}
