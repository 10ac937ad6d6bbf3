/*
 * Builds request parameters for episode queries and hands each to the inherited BaseApi request
 * call, which returns an ApiRequest and reports through the given callback. getCalendarEpisodes
 * sends the user type by its enum name, and getEpisodes pages through a filtered list by cursor.
 */
package com.vallenix.tutor.common.api;

import android.text.TextUtils;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.BaseApi;
import unnamed.RequestParams;
import unnamed.ResponseCallback;

public class EpisodesApi extends BaseApi {

    /**
     * A String.format pattern with one %s slot, and width 140 and height 200 fixed in its query
     * string.
     */
    public static String imageUrlFormat;

    static {
        imageUrlFormat = "http://content.example/android/chuzhong/images/%s?width=140&height=200";
    }

    public EpisodesApi(ApiClient client) {
        super(client);
    }

    /**
     * 获取日历中的课程
     */
    public final ApiRequest getCalendarEpisodes(UserType userType, ResponseCallback<ApiResponse> callback) {
        RequestParams params = RequestParams.create().put("userType", userType.name());
        return request(0, ApiUrls.build("episodes", "calendar"), params, callback);
    }

    /**
     * 获取指定类型的课程列表
     * 支持翻页，一次最多请求20条数据
     */
    public ApiRequest getEpisodes(String startCursor, String filter, ResponseCallback<ApiResponse> callback) {
        RequestParams params = RequestParams.create()
                .put("filter", filter)
                .put("limit", 20);
        // A null or empty cursor sends no startCursor, so the request starts from the first page.
        if (!TextUtils.isEmpty(startCursor)) {
            params.put("startCursor", startCursor);
        }
        return request(0, ApiUrls.build("episodes"), params, callback);
    }

}
