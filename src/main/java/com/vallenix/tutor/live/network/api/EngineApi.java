/*
 * Asks the live assigner for the engine servers of a room and for diagnosis servers. Both
 * engine-server lookups hit the same endpoint with the room id and differ only in which extra
 * query map is sent.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.helper.LiveEngineHelper;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import unnamed.BaseApi;
import unnamed.CommonParams;
import unnamed.RetrofitFactory;

public class EngineApi extends BaseApi {
    private final EngineService engineService;

    public EngineApi() {
        this.engineService = RetrofitFactory.forDefault().create(EngineService.class);
    }

    public Call<LiveEngineHelper.EngineServers> getEngineServers(int roomId) {
        // The extra query parameters come from BaseApi's getQueryParams.
        return engineService.getEngineServers(roomId, getQueryParams());
    }

    public Call<LiveEngineHelper.EngineServers> getDefaultEngineServers(int roomId) {
        // Sends CommonParams.get() instead of this instance's own query parameters.
        return engineService.getEngineServers(roomId, CommonParams.get());
    }

    public Call<LiveEngineHelper.DiagnoServers> getDiagnoServers() {
        return engineService.getDiagnoServers();
    }

    interface EngineService {
        @GET("/tutor-live-assigner/android/dispatch/query")
        Call<LiveEngineHelper.EngineServers> getEngineServers(@Query("roomId") int roomId, @QueryMap Map<String, String> map);

        @GET("/tutor-live-assigner/android/diagnose/servers")
        Call<LiveEngineHelper.DiagnoServers> getDiagnoServers();
    }
}
