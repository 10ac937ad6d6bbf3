/*
 * Serves the engine one replay's info, media info and chunk bytes at a single data version, from
 * offline storage or from the replay API. getReplayInfo caches each episode's info after its first
 * successful load; getChunk and online getMediaInfo go through it. A chunk is returned only if it
 * passes the chunk's verify check, and any failure ends in null. release empties the cache and
 * makes later reads return null.
 */
package unnamed;

import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.common.data.episode.ReplayDataType;
import com.vallenix.tutor.live.engine.IStorageCallback;
import com.vallenix.tutor.live.network.api.ReplayApi;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The replay data the engine reads, at one data version: offline from what the offline download
 * stored (OfflineStorage), online from the replay API, each chunk checked against the replay
 * info's checksum. Reads block: the engine calls them off the main thread. Null when the data
 * can't be had.
 */
public class ReplayDataProvider implements IStorageCallback {
    private final int dataVersion;
    private final boolean offlineMode;
    /**
     * Info per episode id. Only successful loads are stored, so a failed load is tried again on
     * the next call.
     */
    private final Map<Integer, EpisodeReplayInfo> infos = new HashMap<>();
    private ReplayApi replayApi = new ReplayApi();
    private ReplayCacheManager cacheManager;
    /**
     * Volatile so that read, which is not synchronized, sees a release made on another thread.
     */
    private volatile boolean released;

    public ReplayDataProvider(int dataVersion, boolean offlineMode) {
        this.dataVersion = dataVersion;
        this.offlineMode = offlineMode;
    }

    /**
     * Synchronized, so one episode's info is loaded once and then shared; a slow fetch blocks
     * other callers while it runs.
     */
    public synchronized EpisodeReplayInfo getReplayInfo(int episodeId) {
        if (released) {
            return null;
        }
        EpisodeReplayInfo info = infos.get(episodeId);
        if (info == null) {
            try {
                if (offlineMode) {
                    OfflineStorage storage = storage();
                    byte[] meta = storage.readFile(storage.getMetaFilePath(episodeId, dataVersion));
                    // The meta file holds the info as JSON; a missing file (null bytes) leaves
                    // info null.
                    info = meta == null ? null : JsonUtils.fromJson(new String(meta), EpisodeReplayInfo.class);
                } else {
                    // Retrofit gives a null body for an unsuccessful response, so an HTTP error
                    // also ends here as null.
                    info = replayApi.getReplayInfo(episodeId, dataVersion).execute().body();
                }
            } catch (IOException e) {
                AppLogger.error("read replay info fail", e);
            }
            if (info != null) {
                infos.put(episodeId, info);
            }
        }
        return info;
    }

    public byte[] getMediaInfo(int episodeId) {
        if (offlineMode) {
            // Offline, the media info comes from its own file (a null type selects it in read),
            // not from the replay info.
            return read(episodeId, null, 0);
        }
        EpisodeReplayInfo info = getReplayInfo(episodeId);
        // Online, the media info is Base64 text inside the replay info and is decoded here.
        return info == null || info.getMediaInfo() == null ? null : android.util.Base64.decode(info.getMediaInfo(), android.util.Base64.DEFAULT);
    }

    public byte[] getChunk(int episodeId, ReplayDataType type, int index) {
        EpisodeReplayInfo info = getReplayInfo(episodeId);
        EpisodeReplayInfo.Chunk chunk = info == null ? null : info.seekChunk(type, index);
        // When the info is missing or has no chunk for this type and index, nothing is read or
        // fetched.
        if (chunk == null) {
            return null;
        }
        byte[] data = null;
        if (offlineMode) {
            data = read(episodeId, type, index);
        } else {
            try {
                Response<ResponseBody> response = replayApi.getChunkData(chunk).execute();
                data = response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
            } catch (IOException e) {
                AppLogger.error("read replay chunk fail", e);
            }
        }
        // Offline bytes are verified as well, so a damaged download file is reported as missing.
        return data != null && chunk.verify(new ByteArrayInputStream(data)) ? data : null;
    }

    private byte[] read(int episodeId, ReplayDataType type, int index) {
        // Checked here because this path does not pass through getReplayInfo's released check.
        if (released) {
            return null;
        }
        try {
            OfflineStorage storage = storage();
            return storage.readFile(type == null ? storage.getMediaInfoFilePath(episodeId, dataVersion)
                    : storage.getChunkFilePath(episodeId, dataVersion, type, index));
        } catch (IOException e) {
            return null;
        }
    }

    /** Offline data is read from this cache manager's storage (the default download's without one). */
    public void setCacheManager(ReplayCacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    private OfflineStorage storage() throws IOException {
        // Without a cache manager, the default offline storage is used.
        return cacheManager != null ? cacheManager.getStorage() : OfflineStorage.getDefault();
    }

    public synchronized void release() {
        // The flag is set before the map is cleared, so a getReplayInfo that follows returns null
        // instead of filling the cache again.
        released = true;
        infos.clear();
    }
}
