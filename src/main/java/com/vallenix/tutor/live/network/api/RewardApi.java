/*
 * Reads reward data: a student's latest score in an episode, one ranking by its id, and every
 * ranking of an episode. Each method forwards to a service built once from the default factory.
 * The paths start with a slash, so they resolve from the host root.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.data.reward.RewardRankingResult;
import com.vallenix.tutor.live.data.reward.RewardScore;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import unnamed.BaseApi;
import unnamed.RetrofitFactory;

public class RewardApi extends BaseApi {
    private RewardService rewardService;

    public RewardApi() {
        this.rewardService = RetrofitFactory.forDefault().create(RewardService.class);
    }

    public Call<RewardScore> getScore(int episodeId) {
        return rewardService.getScore(episodeId);
    }

    /**
     * This ranking is looked up by a long rank id, not by episode.
     */
    public Call<RewardRankingResult> getRanking(long rankId) {
        return rewardService.getRanking(rankId);
    }

    public Call<List<RewardRankingResult>> getRankingList(int episodeId) {
        return rewardService.getRankingList(episodeId);
    }

    public interface RewardService {
        @GET("/tutor-student-reward/android/rewards/episodes/{episodeId}/latest")
        Call<RewardScore> getScore(@Path("episodeId") int episodeId);

        @GET("/tutor-student-reward/android/rewards/rankings/{rankId}")
        Call<RewardRankingResult> getRanking(@Path("rankId") long rankId);

        @GET("/tutor-student-reward/android/rewards/rankings/episodes/{episodeId}")
        Call<List<RewardRankingResult>> getRankingList(@Path("episodeId") int epsodeId);
    }
}
