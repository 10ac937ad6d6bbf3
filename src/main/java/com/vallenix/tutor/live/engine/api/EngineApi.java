/*
 * Wraps a Retrofit service for the live-engine HTTP endpoints. The nested interface declares two
 * GET requests, and an EngineApi instance builds its proxy from the shared Retrofit client.
 * fetchEngineServers forwards a room id and category to the server-assignment request.
 */
package com.vallenix.tutor.live.engine.api;

import com.vallenix.tutor.live.helper.LiveEngineHelper;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.HttpClient;
import unnamed.BaseApi;

public class EngineApi extends BaseApi {

    interface EngineService {
         @GET("/tutor-live-traffic-scheduler/android/assign/all")
         Call<LiveEngineHelper.EngineServers> getEngineServers(@Query("roomId") int roomId, @Query("category") String liveEngineServerCategoryCrossTcp);

        @GET("/tutor-live-assigner/android/diagnose/servers")
        Call<LiveEngineHelper.DiagnoServers> getDiagnoServers();
    }

    /**
     * Built when the EngineApi is constructed, so each EngineApi instance holds its own proxy.
     */
    private final EngineService engineService = HttpClient.getRetrofit().create(EngineService.class);

    /**
     * Returns the Call without running it, so the caller must execute or enqueue it.
     */
    public Call<LiveEngineHelper.EngineServers> fetchEngineServers(int roomId, String category) {
        return engineService.getEngineServers(roomId, category);
    }
}
