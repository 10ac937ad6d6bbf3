/*
 * Wraps the live-ballot endpoints for casting a vote, reading back one vote and reading all votes
 * of an episode. Each method returns an unexecuted Retrofit Call from a service built once on the
 * default factory, so the caller decides between synchronous and asynchronous execution.
 */
package com.vallenix.tutor.live.network.api;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.data.ballot.Choice;
import com.vallenix.tutor.live.data.ballot.Vote;
import com.vallenix.tutor.live.data.ballot.VoteInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import unnamed.RetrofitFactory;

public class BallotApi {
    private final BallotService ballotService;

    public BallotApi() {
        this.ballotService = RetrofitFactory.forDefault().create(BallotService.class);
    }

    /**
     * The choice is serialized as the request body. fetchVote reads the same path with GET.
     */
    public Call<Vote> submitVote(int episodeId, long ballotId, @NonNull final Choice choice) {
        return ballotService.submitVote(episodeId, ballotId, choice);
    }

    public Call<Vote> fetchVote(int episodeId, long ballotId) {
        return ballotService.fetchVote(episodeId, ballotId);
    }

    public Call<VoteInfo> fetchAllVotes(int episodeId) {
        return ballotService.fetchAllVotes(episodeId);
    }

    interface BallotService {
        /**
         * Leading slashes make these paths resolve from the host root, dropping any path part of
         * the default base URL.
         */
        @POST("/tutor-live-ballot/android/episodes/{episodeId}/ballots/{ballotId}/vote")
        Call<Vote> submitVote(@Path("episodeId") int episodeId, @Path("ballotId") long ballotId, @Body Choice choice);

        @GET("/tutor-live-ballot/android/episodes/{episodeId}/ballots/{ballotId}/vote")
        Call<Vote> fetchVote(@Path("episodeId") int episodeId, @Path("ballotId") long ballotId);

        @GET("/tutor-live-ballot/android/episodes/{episodeId}/all-vote")
        Call<VoteInfo> fetchAllVotes(@Path("episodeId") int episodeId);
    }
}
