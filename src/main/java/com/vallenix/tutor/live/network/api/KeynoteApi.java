package com.vallenix.tutor.live.network.api;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import unnamed.BaseApi;
import unnamed.HttpClient;

public class KeynoteApi extends BaseApi {

    /**
     * One service instance per KeynoteApi, built from the shared Retrofit client.
     */
    private final KeynoteDataService dataService = HttpClient.getRetrofit().create(KeynoteDataService.class);

    public Call<ResponseBody> fetchKeynote(String url) {
        return dataService.downloadKeynote(url);
    }

    /**
     * URL templates of the keynote file servers to try before the origin: %d is the keynote id,
     * %s the resource id.
     */
    public Call<List<String>> getServerUrls() {
        return dataService.getServerUrls();
    }

    /** What is known of a resource file before it is fetched. */
    public static class ResourceInfo {
        public String md5;
    }

    interface KeynoteDataService {
        @GET
        Call<ResponseBody> downloadKeynote(@Url String url);

        @GET("tutor-live-keynote/android/keynotes/server-urls")
        Call<List<String>> getServerUrls();
    }
}
