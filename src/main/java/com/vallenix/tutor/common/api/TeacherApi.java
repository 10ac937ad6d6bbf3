/*
 * Wraps the teacher lookup and image URL building. getTeacher sends an empty parameter set to the
 * teachers path with the id appended. The static helpers join imageBaseUrl, a file name and a
 * fixed size query.
 */
package com.vallenix.tutor.common.api;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.BaseApi;
import unnamed.RequestParams;
import unnamed.ResponseCallback;

public class TeacherApi extends BaseApi {

    public static String imageBaseUrl;

    static {
        // Set once at class load from ApiUrls.BASE_URL, and the trailing slash lets buildImageUrl
        // append a file name directly.
        imageBaseUrl = ApiUrls.BASE_URL + "/android/tutor/images/";
    }

    public TeacherApi(ApiClient client) {
        super(client);
    }

    /**
     * 查询老师信息
     */
    public final ApiRequest getTeacher(int teacherId, ResponseCallback<ApiResponse> callback) {
        RequestParams params = RequestParams.create();
        return request(0, ApiUrls.build("teachers", teacherId), params, callback);
    }

    /**
     * 得到图片地址
     * @param fileName 图片文件名
     * @return 图片的URL
     */
    public static String getImageUrl(String fileName) {
        return buildImageUrl(fileName);
    }

    /**
     * 构造图片的URL，宽高均为220
     * @param fileName 图片文件名
     * @return 最终图片的URL
     */
    public static String buildImageUrl(String fileName) {
        int size = 220;
        StringBuilder builder = new StringBuilder(imageBaseUrl);
        // For file name a.png this gives imageBaseUrl + "a.png?width=220&height=220".
        builder.append(fileName).append(String.format("?width=%d&height=%d", size, size));
        return builder.toString();
    }
}
