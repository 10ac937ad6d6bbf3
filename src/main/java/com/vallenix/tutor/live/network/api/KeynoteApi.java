package com.vallenix.tutor.live.network.api;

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

    interface KeynoteDataService {
        @GET
        Call<ResponseBody> downloadKeynote(@Url String url);
    }
}
