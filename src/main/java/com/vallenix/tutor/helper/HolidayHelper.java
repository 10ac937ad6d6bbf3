/*
 * Loads holidays for a date range and lets callers attach them to daily schedules. fetchHolidays
 * first tries a copy cached in the holiday_pref preferences and otherwise calls the teacher API.
 * loadCachedHolidays and cacheHolidays share the key format holiday_<start>_<end>, and
 * markHolidays links each schedule to an equal holiday.
 */
package com.vallenix.tutor.helper;

import android.text.TextUtils;

import com.android.volley.Request;
import com.vallenix.tutor.data.course.BaseDailySchedule;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.BaseFragment;
import unnamed.JsonUtils;
import unnamed.PrefsHelper;
import unnamed.TeacherApi;

public class HolidayHelper {

    /**
     * Extends BaseDailySchedule, so markHolidays can compare it with schedules; hasSchedule always
     * reports false.
     */
    public static class Holiday extends BaseDailySchedule {
        public String name;
        public long endDate;
        public boolean workDay;

        @Override
        @Deprecated
        public boolean hasSchedule() {
            return false;
        }

    }

    public interface HolidayCallback {
        void onLoaded(List<Holiday> holidays);
    }

    public static void fetchHolidays(BaseFragment base, HolidayCallback callback,
                                     final long startDate, final long endDate) {
        List<Holiday> list = loadCachedHolidays(startDate, endDate);
        // The cache is used only when it holds a non-empty list and a callback is given; otherwise
        // the request is made even with a null callback, which still refreshes the cache.
        if (list != null && !list.isEmpty() && callback != null) {
            callback.onLoaded(list);
        } else {
            new TeacherApi(base).getHolidays(startDate, endDate,
                    new ApiCallback(base) {
                        @Override
                        public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                            super.onSuccess(request, response);

                            Type type = new TypeToken<List<Holiday>>() {
                            }.getType();
                            List<Holiday> list = JsonUtils.listFromJson(response.data, type);

                            // Cached before the callback, so a later fetch of the same range can
                            // skip the network.
                            cacheHolidays(list, startDate, endDate);
                            if (callback != null) {
                                callback.onLoaded(list);
                            }
                        }
                    });
        }
    }

    /**
     * Matching uses List.indexOf, so a schedule gets the first holiday its equals accepts, and
     * unmatched schedules keep their current holiday; a null or empty holiday list changes
     * nothing.
     */
    public static void markHolidays(List<Holiday> holidays, Collection<? extends BaseDailySchedule> schedules) {
        if (holidays == null || holidays.isEmpty()) {
            return;
        }
        for (BaseDailySchedule schedule : schedules) {
            int idx = holidays.indexOf(schedule);
            if (idx >= 0) {
                schedule.holiday = holidays.get(idx);
            }
        }
    }

    /**
     * Returns null when nothing is stored under this exact range; ranges differing by one
     * millisecond use separate keys.
     */
    private static List<Holiday> loadCachedHolidays(long startDate, long endDate) {
        List<Holiday> list = null;
        String holidaysStr = PrefsHelper.of("holiday_pref").getString(
                String.format("holiday_%d_%d", startDate, endDate), null);
        if (!TextUtils.isEmpty(holidaysStr)) {
            Type type = new TypeToken<List<Holiday>>() {}.getType();
            list = JsonUtils.listFromJson(holidaysStr, type);

        }
        return list;
    }

    private static void cacheHolidays(List<Holiday> holidays, long startDate, long endDate) {
        // Empty results are never stored, so a range without holidays is requested again on every
        // fetch.
        if (holidays == null || holidays.isEmpty()) {
            return;
        }
        String holidaysStr = JsonUtils.toJson(holidays);
        String holidays_key = String.format("holiday_%d_%d", startDate, endDate);
        PrefsHelper prefsHelper = PrefsHelper.of("holiday_pref");
        // Clearing first keeps only the latest range in the file; fetching another range drops the
        // previous one.
        prefsHelper.clear();
        prefsHelper.putString(holidays_key, holidaysStr);
    }
}
