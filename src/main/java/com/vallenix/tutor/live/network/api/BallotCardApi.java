/*
 * Wraps the ballot-card answer endpoints: submitting an option index, reading one student's
 * answer, and reading every card's answer of an episode with statistics. Two service methods post
 * to the same answers path and differ only in the reply type Retrofit decodes into, so the caller
 * picks the richer model by calling submitWithStatistic. Every method forwards to a service built
 * from the default factory.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.data.ballotcard.BallotCardAnswer;
import com.vallenix.tutor.live.data.ballotcard.BallotCardAnswerWithStatistic;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.BaseApi;
import unnamed.RetrofitFactory;

public class BallotCardApi extends BaseApi {
    private final BallotCardService ballotCardService;

    public BallotCardApi() {
        this.ballotCardService = RetrofitFactory.forDefault().create(BallotCardService.class);
    }

    /**
     * optionId travels as the choiceOptionIndex query parameter, not in a request body.
     */
    public Call<BallotCardAnswer> submit(int episodeId, long ballotCardId, int optionId) {
        return ballotCardService.submit(episodeId, ballotCardId, optionId);
    }

    /**
     * The same answer as submit, read with the statistics the reply may carry.
     */
    public Call<BallotCardAnswerWithStatistic> submitWithStatistic(int episodeId, long ballotCardId, int optionId) {
        return ballotCardService.submitWithStatistic(episodeId, ballotCardId, optionId);
    }

    /**
     * ballotId fills the cardId path segment of the answer-with-statistic endpoint.
     */
    public Call<BallotCardAnswerWithStatistic> getStudentAnswer(int episodeId, long ballotId) {
        return ballotCardService.getStudentAnswer(episodeId, ballotId);
    }

    /**
     * One request returns the answers for all ballot cards of the episode.
     */
    public Call<List<BallotCardAnswerWithStatistic>> getAnswerWithStatisticList(int episodeId) {
        return ballotCardService.getAnswerWithStatisticList(episodeId);
    }

    interface BallotCardService {
        /**
         * Paths start with a slash, so they resolve from the host root of the default base URL.
         */
        @POST("/tutor-live-ballot/android/episodes/{episodeId}/ballot-cards/{cardId}/answers")
        Call<BallotCardAnswer> submit(@Path("episodeId") int episodeId, @Path("cardId") long cardId,
                                      @Query("choiceOptionIndex") int choiceOptionIndex);

        @POST("/tutor-live-ballot/android/episodes/{episodeId}/ballot-cards/{cardId}/answers")
        Call<BallotCardAnswerWithStatistic> submitWithStatistic(@Path("episodeId") int episodeId, @Path("cardId") long cardId,
                                                                @Query("choiceOptionIndex") int choiceOptionIndex);

        @GET("/tutor-live-ballot/android/episodes/{episodeId}/ballot-cards/{cardId}/answer-with-statistic")
        Call<BallotCardAnswerWithStatistic> getStudentAnswer(@Path("episodeId") int episodeId, @Path("cardId") long cardId);

        @GET("/tutor-live-ballot/android/episodes/{episodeId}/ballot-cards/answers")
        Call<List<BallotCardAnswerWithStatistic>> getAnswerWithStatisticList(@Path("episodeId") int episodeId);
    }
}
