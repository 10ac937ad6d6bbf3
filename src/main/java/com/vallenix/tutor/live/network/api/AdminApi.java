/*
 * Declares the Retrofit contract for two administrator calls: fetching one episode by id, and
 * logging in.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.common.data.User;
import com.vallenix.tutor.live.common.data.course.Episode;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import unnamed.BaseApi;

public class AdminApi extends BaseApi {
    interface AdminService {
        @GET("administrators/current/episodes/{id}")
        Call<Episode> getAdminEpisode(@Path("id") int id);

        /**
         * The login target is a full URL given per call, so it replaces any base URL. Phone,
         * password and the persistent flag go as form fields, and the map adds query parameters.
         */
        @FormUrlEncoded
        @POST
        Call<User> login(@Url String url,
                         @Field("phone") String phone,
                         @Field("password") String password,
                         @Field("persistent") boolean persistent,
                         @QueryMap Map<String, String> map);
    }
}
