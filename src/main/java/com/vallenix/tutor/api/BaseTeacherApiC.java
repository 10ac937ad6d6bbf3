/*
 * Wraps the holiday lookup request and defines the sort orders offered for listings. getHolidays
 * sends its date range through the inherited request call. SortType pairs each sort key with
 * display text and groups the keys into three fixed sets.
 */
package com.vallenix.tutor.api;

import unnamed.ApiRequester;
import unnamed.ApiResponse;
import unnamed.ServiceUrls;
import unnamed.FormRequestParams;
import unnamed.PresenterLifecycle;

import unnamed.ApiRequest;

public class BaseTeacherApiC extends ApiRequester {
    public BaseTeacherApiC(PresenterLifecycle presenterLifecycle) {
        super(presenterLifecycle);
    }

    /**
     * The from and end values go unchanged into the startDate and endDate form fields, and the
     * result arrives through callback.
     */
    public ApiRequest getHolidays(long from, long end, ApiRequester.ApiCallback<ApiResponse> callback) {
        FormRequestParams params = FormRequestParams.create()
                .put("startDate", from)
                .put("endDate", end);
        return request(0, ServiceUrls.url("holidays"), params, callback);
    }

    public enum SortType {
        defaultType("默认排序"),
        priceAscend("价格从低到高"),
        priceDescend("价格从高到低"),
        teachTime("共授小时"),
        goodRate("好评率"),
        startTime("即将开课"),
        enrollment("购买人数");
        public static final SortType[] oneOnOneTypes = new SortType[]{defaultType, priceAscend, priceDescend, teachTime, goodRate};
        public static final SortType[] lectureTypes = new SortType[]{startTime, enrollment, priceAscend, priceDescend};
        public static final SortType[] seasonTypes = new SortType[]{defaultType, enrollment};
        public final String text;

        SortType(String text) {
            this.text = text;
        }

        /**
         * The wire value differs from the enum name for two constants: defaultType and startTime
         * both become default, while priceAscend, for example, stays priceAscend.
         */
        @Override
        public String toString() {
            if (this == defaultType || this == startTime) {
                return "default";
            }
            return super.toString();
        }
    }
}
