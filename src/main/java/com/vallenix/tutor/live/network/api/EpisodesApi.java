/*
 * Loads an episode and its student list from the student-episode service, rooted at ApiHost's base
 * URL plus a fixed prefix. A subclass can supply another base through the protected constructor.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.User;
import com.vallenix.tutor.live.common.data.course.Episode;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import unnamed.BaseApi;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

public class EpisodesApi extends BaseApi {
    private final EpisodesService episodesService;

    public EpisodesApi() {
        this(ApiHost.getBaseUrl() + "/tutor-student-episode/");
    }

    protected EpisodesApi(String baseUrl) {
        this.episodesService = RetrofitFactory.forUrl(baseUrl).create(EpisodesService.class);
    }

    public Call<Episode> getEpisode(int id) {
        // LiveAndroid.useBackdoor is read on each call. When it is set, a new BackdoorApi with its
        // own Retrofit services is built for every request.
        return LiveAndroid.useBackdoor ? new BackdoorApi().getEpisode(id) : episodesService.getEpisode(id);
    }

    public Call<List<User>> getEpisodeUserList(int id) {
        return episodesService.getEpisodeUserList(id);
    }

    interface EpisodesService {
        @GET("android/episodes/{id}")
        Call<Episode> getEpisode(@Path("id") int id);

        @GET("android/episodes/{id}/students")
        Call<List<User>> getEpisodeUserList(@Path("id") int id);

        /**
         * Same path as getEpisode, but the body is returned undecoded.
         */
        @GET("android/episodes/{id}")
        Call<ResponseBody> getRawEpisode(@Path("id") int id);
    }
}
