/*
 * Fetches the speaking score for one speaking card by its id, forwarding to a service built once
 * from the default factory. The path starts with a slash, so it resolves from the host root.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.speaking.SpeakingScore;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import unnamed.BaseApi;
import unnamed.RetrofitFactory;

public class SpeakingApi extends BaseApi {
    private SpeakingService speakingService;

    public SpeakingApi() {
        this.speakingService = RetrofitFactory.forDefault().create(SpeakingService.class);
    }

    public Call<SpeakingScore> getSpeakingResult(long speakingCardId) {
        return speakingService.getSpeakingResult(speakingCardId);
    }

    public interface SpeakingService {
        @GET("/tutor-student-speaking/android/speaking-cards/{cardId}/speaking")
        Call<SpeakingScore> getSpeakingResult(@Path("cardId") long cardId);
    }
}
