/*
 * Sends replay and episode requests to an internal host instead of the public replay host. It
 * subclasses CommonReplayApi and overrides all four of its public calls, so ReplayApi can hold it
 * as a CommonReplayApi and pick it when LiveAndroid.useBackdoor is set. Each override forwards its
 * arguments to a Retrofit service built once in the constructor.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.data.replay.OSSToken;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.RetrofitFactory;

class BackdoorApi extends CommonReplayApi {
    private final BackdoorService backdoorService;

    /**
     * Picks the test or production host from the config's test-environment flag on every call.
     * Unlike CommonReplayApi, no system property can override the choice here.
     */
    private static String getBaseUrl() {
        if (LiveAndroid.getConfig().isTestEnv()) {
            return "http://tutor-test.service.example/";
        } else {
            return "http://tutor.service.example/";
        }
    }

    public BackdoorApi() {
        // The parent constructor still resolves its own base URL and builds the common replay
        // service, but the overrides below never route through it.
        super();
        backdoorService = RetrofitFactory.forUrl(getBaseUrl()).create(BackdoorService.class);
    }

    public Call<Episode> getEpisode(int id) {
        return backdoorService.getEpisode(id);
    }

    @Override
    public Call<ReplayApi.ReplayCompatibleInfo> getReplayVersion(int episodeId, int clientVersion) {
        // Unlike the common version, no extra query map from BaseApi is added to this request.
        return  backdoorService.getReplayVersion(episodeId, clientVersion);
    }

    @Override
    public Call<EpisodeReplayInfo> getReplayInfo(int episodeId, int dataVersion) {
        return backdoorService.getReplayInfo(episodeId, dataVersion);
    }

    @Override
    public Call<ResponseBody> getChunkData(EpisodeReplayInfo.Chunk chunk) {
        // The chunk is spread over the request. Episode id, type URL key and index fill the path,
        // and data version and livecast timestamp go as query parameters.
        return backdoorService.getChunkData(
                chunk.getEpisodeId(),
                chunk.getType().getUrlKey(),
                chunk.getIndex(),
                chunk.getDataVersion(),
                chunk.getLivecastTimestamp()
        );
    }

    @Override
    public Call<OSSToken> getOSSToken(int episodeId) {
        return backdoorService.getOSSToken(episodeId);
    }

    public interface BackdoorService {
        @GET("tutor-replay-internal/android/episodes/{id}/versional-replay/compatible-info")
        Call<ReplayApi.ReplayCompatibleInfo> getReplayVersion(@Path("id") int episodeId, @Query("replayClientVersion") int clientVersion);

        @GET("tutor-replay-internal/android/episodes/{id}/versional-replay")
        Call<EpisodeReplayInfo> getReplayInfo(@Path("id") int id, @Query("dataVersion") int dataVersion);

        @GET("inner-tutor-episode/android/episodes/{id}")
        Call<Episode> getEpisode(@Path("id") int id);

        @GET("tutor-replay-internal/android/episodes/{id}/versional-replay/{type}/{index}")
        Call<ResponseBody> getChunkData(@Path("id") int id, @Path("type") String type, @Path("index") int index,
                                        @Query("dataVersion") int dataVersion, @Query("livecastTimestamp") long livecastTimestamp);

        @GET("android/episodes/{id}/versional-replay/oss-token")
        Call<OSSToken> getOSSToken(@Path("id") int id);
    }
}
