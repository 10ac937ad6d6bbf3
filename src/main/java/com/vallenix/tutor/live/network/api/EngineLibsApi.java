/*
 * Declares a single GET that downloads engine libraries as raw bytes from a full URL given per
 * call.
 */
package com.vallenix.tutor.live.network.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import unnamed.BaseApi;

public class EngineLibsApi extends BaseApi {
    interface EngineLibsService {
        @GET
        Call<ResponseBody> downloadEngineLibs(@Url String url);
    }
}
