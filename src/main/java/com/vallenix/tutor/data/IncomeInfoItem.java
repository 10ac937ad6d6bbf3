/*
 * Holds one income record for an episode: fees, a payout ratio, a ticket count, a raw status
 * string, and the nested student and episode, all exposed through getters only. The fields are
 * package-private and have no setters, so their values come from code in this package or from
 * whatever fills BaseModel objects. IncomeStatus turns the stored status string into a fixed
 * constant.
 */
package com.vallenix.tutor.data;

import com.vallenix.tutor.common.data.course.Episode;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseModel;

public class IncomeInfoItem extends BaseModel
{
    int episodeId;
    int validTicketCount;
    double realAmount;
    double dividedRatioToTeacher;
    /**
     * Raw text as stored; pass it to IncomeStatus.fromString to get a constant.
     */
    String status;
    double originFee;
    double subsidyFee;
    int monthlySummaryId;
    String lectureName;
    Student student;
    Episode episode;

    public double getSubsidyFee()
    {
        return this.subsidyFee;
    }

    public double getDividedRatioToTeacher()
    {
        return this.dividedRatioToTeacher;
    }

    public int getValidTicketCount()
    {
        return this.validTicketCount;
    }

    public Student getStudent()
    {
        return this.student;
    }

    public int getEpisodeId()
    {
        return this.episodeId;
    }

    public double getRealAmount()
    {
        return this.realAmount;
    }

    public String getStatus()
    {
        return this.status;
    }

    public double getOriginFee()
    {
        return this.originFee;
    }

    public Episode getEpisode()
    {
        return this.episode;
    }

    public int getMonthlySummaryId()
    {
        return this.monthlySummaryId;
    }

    public String getLectureName()
    {
        return this.lectureName;
    }

    public static class Student extends BaseModel
    {
        String userId;
        String nickname;

        public String getUserId()
        {
            return this.userId;
        }

        public String getNickname()
        {
            return this.nickname;
        }
    }

    /**
     * Maps status strings to constants through a lookup table that is built once from values()
     * when the enum loads.
     */
    public static enum IncomeStatus
    {
        PENDING("pending"),
        SETTLED("settled"),
        UNKNOWN("unknown");

        private String value;
        private static final Map<String, IncomeStatus> VALUE2ENUM;

        static
        {
            VALUE2ENUM = new HashMap<String, IncomeStatus>();
            for(IncomeStatus t: values()){
                VALUE2ENUM.put(t.value, t);
            }
        }

        private IncomeStatus(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }

        /**
         * Exact, case-sensitive lookup: "settled" gives SETTLED, while "Settled", null or any
         * unlisted string gives UNKNOWN, so callers never get null.
         */
        public static IncomeStatus fromString(String value)
        {
            IncomeStatus t = VALUE2ENUM.get(value);
            return t == null ? UNKNOWN : t;
        }
    }
}
