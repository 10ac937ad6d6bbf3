/*
 * Handles a student's followed teachers, batch avatar lookups and user info by ids. Follow, status
 * and unfollow share one favorites path and differ only in HTTP method (POST, GET, DELETE), each
 * sending the types string as its category query. Service paths have no leading slash, so they
 * resolve under the default base URL's path, while avatar URLs are built from the config's API
 * base URL instead.
 */
package com.vallenix.tutor.live.network.api;

import android.text.TextUtils;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.User;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import unnamed.BaseApi;
import unnamed.RetrofitFactory;
import unnamed.StringUtils;

public class StudentApi extends BaseApi {
    private final StudentService studentService;

    public StudentApi() {
        this.studentService = RetrofitFactory.forDefault().create(StudentService.class);
    }

    public Call<ResponseBody> followTeacher(int teacherId, final String types) {
        return studentService.followTeacher(teacherId, types);
    }

    public Call<Boolean> getFollowTeacherStatus(int teacherId, final String types) {
        return studentService.getFollowTeacherStatus(teacherId, types);
    }

    public Call<ResponseBody> unfollowTeacher(int teacherId, final String types) {
        return studentService.unfollowTeacher(teacherId, types);
    }

    public Call<List<String>> getAvatars(List<String> imageIds) {
        // The batch URL passed through @Url replaces the base URL, and the image ids are joined
        // with commas into the imageIds query.
        return studentService.getAvatars(getBatchAvatarUrl(), StringUtils.join(imageIds, ","));
    }

    public Call<List<User>> getUserInfoByIds(String userIds) {
        // userIds is sent exactly as given, so the caller must already have formatted the id list.
        return studentService.getUserInfoByIds(userIds);
    }

    public static String getAvatarUrl(String imageId) {
        // A null or empty id gives null. Otherwise an id abc gives the API base URL followed by
        // /android/ape/images/abc?width=220&height=220, always requesting a 220 by 220 image.
        return TextUtils.isEmpty(imageId) ? null : String.format("%s/android/ape/images/%s?width=220&height=220", LiveAndroid.getConfig().getApiBaseUrl(), imageId);
    }

    public static String getBatchAvatarUrl() {
        return String.format("%s/android/ape/images/batch?width=220&height=220", LiveAndroid.getConfig().getApiBaseUrl());
    }

    public interface StudentService {
        @POST("tutor-student-profile/android/users/current/favorites/teachers/{teacherId}")
        Call<ResponseBody> followTeacher(@Path("teacherId") int teacherId, @Query("category") String categories);

        @GET("tutor-student-profile/android/users/current/favorites/teachers/{teacherId}")
        Call<Boolean> getFollowTeacherStatus(@Path("teacherId") int teacherId, @Query("category") String categories);

        @DELETE("tutor-student-profile/android/users/current/favorites/teachers/{teacherId}")
        Call<ResponseBody> unfollowTeacher(@Path("teacherId") int teacherId, @Query("category") String categories);

        @GET
        Call<List<String>> getAvatars(@Url String url, @Query("imageIds") String imageIds);

        @GET("tutor-student-profile/android/users")
        Call<List<User>> getUserInfoByIds(@Query("userIds") String userIds);
    }
}
