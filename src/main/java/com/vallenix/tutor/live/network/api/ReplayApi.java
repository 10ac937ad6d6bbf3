/*
 * Routes each replay request to either the internal BackdoorApi or the public CommonReplayApi.
 * Both are built when ReplayApi is constructed, and selectApi reads LiveAndroid.useBackdoor on
 * every call, so changing the flag reroutes the next request without a new instance.
 */
package com.vallenix.tutor.live.network.api;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.data.replay.OSSToken;

import okhttp3.ResponseBody;

import retrofit2.Call;

import unnamed.BaseApi;

public class ReplayApi extends BaseApi {
    private BackdoorApi backdoorApi = new BackdoorApi();
    private CommonReplayApi commonReplayApi = new CommonReplayApi();

    private CommonReplayApi selectApi() {
        return LiveAndroid.useBackdoor ? backdoorApi : commonReplayApi;
    }

    public Call<ReplayCompatibleInfo> getReplayVersion(int episodeId, int clientVersion) {
        return selectApi().getReplayVersion(episodeId, clientVersion);
    }

    public Call<EpisodeReplayInfo> getReplayInfo(int episodeId, int dataVersion) {
        return selectApi().getReplayInfo(episodeId, dataVersion);
    }

    public Call<ResponseBody> getChunkData(EpisodeReplayInfo.Chunk chunk) {
        return selectApi().getChunkData(chunk);
    }

    public Call<OSSToken> getOSSToken(int episodeId) {
        return selectApi().getOSSToken(episodeId);
    }

    /**
     * Holds the data versions the server reports as compatible with the client version sent. The
     * private constructor leaves its creation to reply decoding.
     */
    public static class ReplayCompatibleInfo extends BaseData {
        public int[] compatibleVersions;

        private ReplayCompatibleInfo() {}
    }
}
