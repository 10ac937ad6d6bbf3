/*
 * Declares one GET listing the teams of an episode by id; its method is named getEpisode and
 * returns a list of Team.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.common.data.Team;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import unnamed.BaseApi;

public class TeamApi extends BaseApi {
    interface TeamService {
        @GET("android/episodes/{id}/teams")
        Call<List<Team>> getEpisode(@Path("id") int id);
    }
}
