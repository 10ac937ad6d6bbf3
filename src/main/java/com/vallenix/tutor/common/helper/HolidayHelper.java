/*
 * Attaches holiday entries to daily schedules, and loads the holidays for a date range. The range
 * is served from a preference cache when one exists, otherwise it is requested from the teacher
 * API. Matching uses List.indexOf, so it depends on the equals of BaseDailySchedule, which Holiday
 * extends. On a cache hit the listener is called right away; on a miss, reporting is left to
 * HolidayApiCallback.
 */
package com.vallenix.tutor.common.helper;

import android.text.TextUtils;

import com.vallenix.tutor.common.api.TeacherApi;
import com.vallenix.tutor.common.data.course.BaseDailySchedule;

import java.util.Collection;
import java.util.List;

import unnamed.ApiContext;
import unnamed.HolidayApiCallback;
import unnamed.HolidayListType;
import unnamed.HolidayListener;
import unnamed.JsonHelper;
import unnamed.PrefStore;
import unnamed.RequestParams;
import unnamed.UrlHelper;

/**
 * 假日工具类
 */
public final class HolidayHelper
{
    /**
     * 安排假期上课情况
     */
    public static void assignHolidays(List<Holiday> holidaySchedules, Collection<? extends BaseDailySchedule> dailySchedules)
    {
        // A null or empty holiday list leaves every schedule as it is; dailySchedules itself is
        // iterated without a null check.
        if(holidaySchedules == null || holidaySchedules.isEmpty())
        {
            return;
        }
        for (BaseDailySchedule dailySchedule : dailySchedules)
        {
            // indexOf returns the first equal holiday, so later duplicates are never assigned;
            // schedules with no match keep their current holiday value.
            int i = holidaySchedules.indexOf(dailySchedule);
            if (i >= 0)
            {
                dailySchedule.holiday = holidaySchedules.get(i);
            }
        }
    }

    /**
     * 加载由startDate到endDate的假期
     */
    public static void loadHolidays(final ApiContext context, final HolidayListener callback, final long startDate,
            final long endDate)
    {
        // One cache entry per range, e.g. startDate 1000 and endDate 2000 give the key
        // holiday_1000_2000.
        final String key = String.format("holiday_%d_%d", startDate, endDate);
        String json = PrefStore.of("holiday_pref").getString(key, null);
        List<Holiday> holidays = null;
        if (!TextUtils.isEmpty(json))
        {
            holidays = JsonHelper.fromJson(json, new HolidayListType().getType());
        }
        
        // An empty cached list counts as a miss, so a range with no holidays is requested from the
        // server again on each call.
        if (holidays == null || holidays.isEmpty())
        {
            final TeacherApi teacherApi = new TeacherApi(context);
            final HolidayApiCallback cb = new HolidayApiCallback(context, startDate, endDate, callback);
            final RequestParams params =
                    RequestParams.create().put("startDate", startDate).put("endDate", endDate);
            // The listener is not called here; HolidayApiCallback receives the range and the
            // listener and handles the response.
            teacherApi.send(0, UrlHelper.buildUrl("holidays"), params, cb);
        }
        else
        {
            callback.onHolidaysLoaded(holidays);
        }
    }

    public static class Holiday extends BaseDailySchedule
    {
        public long endDate;

        /** 假日名称 **/
        public String name;

        /** 是否当做工作日 **/
        public boolean workDay;

        /**
         * holiday 中没有schedule, 此方法不可调用
         */
        @Override
        @Deprecated
        public boolean hasSchedule()
        {
            // Returns false unconditionally.
            return false;
        }
    }
}
