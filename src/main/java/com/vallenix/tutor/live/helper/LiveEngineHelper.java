/*
 * Holds the response shapes for the engine-server lookup and a static record of the servers the
 * engine is using. requestRoomInfo enqueues an asynchronous call and turns each outcome into one
 * callback. It calls onEngineServers with a non-null body, or onFailed with a string led by an
 * ApiErrorType. The room server and the edge server list are process-wide statics that callers set
 * through setRoomServer, addEdgeServer and removeEdgeServer.
 */
package com.vallenix.tutor.live.helper;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.engine.EdgeServer;
import com.vallenix.tutor.live.engine.RoomServer;
import com.vallenix.tutor.live.engine.RoomServerParams;
import com.vallenix.tutor.live.network.ApiError;
import com.vallenix.tutor.live.network.api.EngineApi;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.JsonUtils;

public class LiveEngineHelper
{

    /**
     * 诊断服务器条目
     */
    static class DiagnoServer extends BaseData
    {
        String alias;
        String host;

        private DiagnoServer() {}
    }
    public static class DiagnoServers extends BaseData
    {
        /**
         * May be null, and getDomains treats that the same as an empty array.
         */
        DiagnoServer[] serverItems;

        /**
         * Collects each item's host in array order, so two items give two hosts, including any
         * null host. A null or empty array yields an empty list rather than null.
         */
        public List<String> getDomains()
        {
            List<String> domains = new ArrayList<>();
            if (serverItems == null || serverItems.length <= 0)
            {
                return domains;
            }
            for (DiagnoServer server : serverItems)
            {
                domains.add(server.host);
            }
            return domains;
        }
    }

    /**
     * 获取引擎服务器相关信息.
     */
    public static class EngineServers extends BaseData {
        private EdgeServer[] videoEdgeServers;
        private EdgeServer[] audioEdgeServers;
        private RoomServer[] roomServers;
        /**
         * Kept as a raw JSON tree and only serialized back to text on request.
         */
        private JsonElement engineParams;
        private RoomServerParams rsParams;

        public EdgeServer[] getVideoEdgeServers() {
            return videoEdgeServers;
        }

        public EdgeServer[] getAudioEdgeServers() {
            return audioEdgeServers;
        }

        public RoomServer[] getRoomServers() {
            return roomServers;
        }

        public String getEngineParams() {
            // Callers get an empty string, never null, when the field is absent.
            return engineParams == null ? "" : JsonUtils.toJson(engineParams);
        }

        public RoomServerParams getRoomServerParams() {
            return rsParams;
        }
    }

    /**
     * Asks the assigner for the room's engine servers; a failure is reported by its ApiErrorType.
     */
    public static void requestRoomInfo(int roomId, final EngineServersCallback callback) {
        new EngineApi().getEngineServers(roomId).enqueue(new Callback<EngineServers>() {
            @Override
            public void onResponse(Call<EngineServers> call, Response<EngineServers> response) {
                // A non-2xx reply reports the error type joined to the HTTP status, so a 503 ends
                // in ":503".
                if (!response.isSuccessful()) {
                    callback.onFailed(ApiError.ApiErrorType.RESPONSE_CODE + ":" + response.code());
                } else if (response.body() == null) {
                    callback.onFailed(ApiError.ApiErrorType.CONVERT_TYPE.toString());
                } else {
                    callback.onEngineServers(response.body());
                }
            }

            @Override
            public void onFailure(Call<EngineServers> call, Throwable t) {
                // Transport failures append the throwable's message, which reads ":null" when the
                // throwable has no message.
                callback.onFailed(ApiError.ApiErrorType.RESPONSE_FAIL + ":" + t.getMessage());
            }
        });
    }

    private static RoomServer roomServer;
    /**
     * Kept free of duplicates by addEdgeServer.
     */
    private static final List<EdgeServer> edgeServers = new ArrayList<EdgeServer>();

    /** The room server the engine is connected to now. */
    public static void setRoomServer(RoomServer server) {
        roomServer = server;
    }

    /** The edge servers the engine uses now. */
    public static void addEdgeServer(EdgeServer server) {
        // contains uses equals, so adding an equal server twice leaves one entry.
        if (!edgeServers.contains(server)) {
            edgeServers.add(server);
        }
    }

    public static void removeEdgeServer(EdgeServer server) {
        // Removes the first equal entry, and does nothing when no entry matches.
        edgeServers.remove(server);
    }

    // 获取服务参数回调接口
    public interface EngineServersCallback {
        void onEngineServers(EngineServers data);
        void onFailed(String error);
    }
}
