/*
 * Fetches replay data for an episode: the compatible data versions for a client version, replay
 * info for a data version, raw chunk bytes and an OSS token. The service is built once per
 * instance from a base URL, and all four calls share it. The default constructor appends the
 * tutor-replay prefix, and a subclass may pass another base through the protected constructor.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.data.replay.OSSToken;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import unnamed.BaseApi;
import unnamed.RetrofitFactory;

class CommonReplayApi extends BaseApi {
    private static String getBaseUrl() {
        // A tutor.server system property, when set, wins over the config. Otherwise the test flag
        // picks the test or production host.
        if (System.getProperty("tutor.server") != null) return System.getProperty("tutor.server");
        if (LiveAndroid.getConfig().isTestEnv()) {
            return "https://replay.app-test.example";
        } else {
            return "https://replay.app.example";
        }
    }

    private final ReplayDataService replayDataService;

    public CommonReplayApi() {
        // ReplayDataService paths have no leading slash, so they resolve under this prefix. For
        // example, replay info for episode 5 goes to the base followed by
        // /tutor-replay/android/episodes/5/versional-replay.
        this(getBaseUrl() + "/tutor-replay/");
    }

    protected CommonReplayApi(String baseUrl) {
        replayDataService = RetrofitFactory.forUrl(baseUrl).create(ReplayDataService.class);
    }

    public Call<ReplayApi.ReplayCompatibleInfo> getReplayVersion(int episodeId, int clientVersion) {
        // Only the version and chunk requests carry BaseApi's query parameters; the info and token
        // requests do not.
        return  replayDataService.getReplayVersion(episodeId, clientVersion, getQueryParams());
    }

    public Call<EpisodeReplayInfo> getReplayInfo(int episodeId, int dataVersion) {
        return replayDataService.fetchReplayInfo(episodeId, dataVersion);
    }

    public Call<ResponseBody> getChunkData(EpisodeReplayInfo.Chunk chunk) {
        // The chunk comes back as an undecoded ResponseBody, which the caller must close after
        // reading.
        return replayDataService.fetchChunkData(
                chunk.getEpisodeId(),
                chunk.getType().getUrlKey(),
                chunk.getIndex(),
                chunk.getDataVersion(),
                chunk.getLivecastTimestamp(),
                getQueryParams());
    }

    public Call<OSSToken> getOSSToken(int episodeId) {
        return replayDataService.fetchOSSToken(episodeId);
    }

    interface ReplayDataService {
        @GET("android/episodes/{id}/versional-replay/compatible-info")
        Call<ReplayApi.ReplayCompatibleInfo> getReplayVersion(@Path("id") int episodeId, @Query("replayClientVersion") int clientVersion, @QueryMap Map<String, String> map);

        @GET("android/episodes/{id}/versional-replay")
        Call<EpisodeReplayInfo> fetchReplayInfo(@Path("id") int id, @Query("dataVersion") int dataVersion);

        @GET("android/episodes/{id}/versional-replay/{type}/{index}")
        Call<ResponseBody> fetchChunkData(@Path("id") int id, @Path("type") String type, @Path("index") int index,
                                          @Query("dataVersion") int dataVersion, @Query("livecastTimestamp") long livecastTimestamp, @QueryMap Map<String, String> map);

        @GET("android/episodes/{id}/versional-replay/oss-token")
        Call<OSSToken> fetchOSSToken(@Path("id") int id);
    }
}
