// Stands in for the native replay engine (ReplayEngine's native methods): openReplayMedia reads the
// recorded userdata of the episode from stubs/data/replays.json (frames as Room describes them,
// each at its time in ms from the start) or, when a storage callback is registered, asks it for
// the data instead, off the main thread as the engine's loader does: getMediaInfo(mediaId) and
// getChunk(mediaId, USER_DATA, i) for i = 0, 1, ... until it has none (called by name, as native
// code finds them), in the form the replay routes serve (media info {"duration": ms}, a chunk a
// JSON array of {time, type, body}); no media info, or no recorded replay of the episode, is the
// replay's data failure (error 600).
// When the data is in, it reports the media info, loading finished and sync, and play delivers
// each frame when the replay clock reaches its time; pause, seek and speed move that clock. A seek
// rebuilds the room as it stood at the new position, as the engine's simulated room does: the
// records before it, the first (the room's state frame) as the simulated room's start and the
// rest as one userdata array, then the simulated room's end; then it syncs the media again.
// Callbacks arrive on the main looper.
package stubserver.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallenix.tutor.live.common.data.episode.ReplayDataType;
import com.vallenix.tutor.live.engine.IReplayEngineCallback;
import com.vallenix.tutor.live.engine.IStorageCallback;
import com.vallenix.tutor.live.engine.MediaInfo;
import com.vallenix.tutor.live.engine.ReplayEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@Implements(ReplayEngine.class)
public class ShadowReplayEngine {
    static final String DATA = "stubs/data/replays.json";
    private static long nextHandle = 1;

    static class Frame {
        final long time;
        final byte[] data;

        Frame(long time, byte[] data) {
            this.time = time;
            this.data = data;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private IReplayEngineCallback callback;
    private IStorageCallback storageCallback;
    private final List<Frame> frames = new ArrayList<>();
    private int duration;
    private boolean open;
    private boolean playing;
    private float speed = 1f;
    private long position;
    private long startedAt;
    private int next;
    /** Counts the medias opened, so that a load finishing after its media was closed is dropped. */
    private int openings;

    @Implementation
    protected static long create() {
        return nextHandle++;
    }

    @Implementation
    protected int registerCallback(IReplayEngineCallback callback) {
        this.callback = callback;
        return 0;
    }

    @Implementation
    protected int registerStorageCallback(IStorageCallback storageCallback) {
        this.storageCallback = storageCallback;
        return 0;
    }

    @Implementation
    protected int openReplayMedia(int mediaId) {
        closeMedia();
        final int opening = ++openings;
        if (storageCallback != null) {
            final IStorageCallback storage = storageCallback;
            Thread loader = new Thread(() -> {
                List<Frame> read = new ArrayList<>();
                int length = readStorage(storage, mediaId, read);
                main.post(() -> {
                    if (opening != openings || callback == null) {
                        return;
                    }
                    if (length < 0) {
                        callback.onError(600, 0);
                        return;
                    }
                    duration = length;
                    frames.addAll(read);
                    ready();
                });
            }, "replay-storage-" + mediaId);
            loader.setDaemon(true);
            loader.start();
            return 0;
        }
        JsonObject replay;
        try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("stubserver.replays", DATA)), StandardCharsets.UTF_8)) {
            JsonElement e = new JsonParser().parse(r).getAsJsonObject().get(String.valueOf(mediaId));
            if (e == null) {
                main.post(() -> {
                    if (opening == openings && callback != null) {
                        callback.onError(600, 0);
                    }
                });
                return -1;
            }
            replay = e.getAsJsonObject();
        } catch (Exception e) {
            return -1;
        }
        duration = replay.get("duration").getAsInt();
        addFrames(replay.getAsJsonArray("userdata"), frames);
        ready();
        return 0;
    }

    private void ready() {
        frames.sort(Comparator.comparingLong(f -> f.time));
        open = true;
        main.post(() -> {
            if (callback != null && open) {
                callback.onMediaInfo(new MediaInfo(duration));
                callback.onReplayLoadingStatus(true);
                callback.onSyncMedia();
            }
        });
    }

    private static void addFrames(JsonArray records, List<Frame> into) {
        for (JsonElement e : records) {
            JsonObject o = e.getAsJsonObject();
            byte[] body = Base64.decode(o.get("body").getAsString(), Base64.DEFAULT);
            byte[] frame = ByteBuffer.allocate(4 + body.length).putInt(o.get("type").getAsInt()).put(body).array();
            into.add(new Frame(o.get("time").getAsLong(), frame));
        }
    }

    /** The replay's length in ms with its records added to into, or -1 when the storage has no media info. */
    private static int readStorage(IStorageCallback storage, int mediaId, List<Frame> into) {
        try {
            Method mediaInfo = storage.getClass().getMethod("getMediaInfo", int.class);
            Method chunk = storage.getClass().getMethod("getChunk", int.class, ReplayDataType.class, int.class);
            byte[] media = (byte[]) mediaInfo.invoke(storage, mediaId);
            if (media == null) {
                return -1;
            }
            int length = new JsonParser().parse(new String(media, StandardCharsets.UTF_8)).getAsJsonObject().get("duration").getAsInt();
            byte[] data;
            for (int i = 0; (data = (byte[]) chunk.invoke(storage, mediaId, ReplayDataType.USER_DATA, i)) != null; i++) {
                addFrames(new JsonParser().parse(new String(data, StandardCharsets.UTF_8)).getAsJsonArray(), into);
            }
            return length;
        } catch (Exception e) {
            return -1;
        }
    }

    @Implementation
    protected int play() {
        return play((int) position);
    }

    @Implementation
    protected int play(int startTime) {
        if (!open) {
            return -1;
        }
        stopClock();
        position = startTime;
        next = 0;
        while (next < frames.size() && frames.get(next).time < position) {
            next++;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        scheduleNext();
        return 0;
    }

    @Implementation
    protected int pause() {
        if (!playing) {
            return -1;
        }
        position = getPlayProgress();
        stopClock();
        return 0;
    }

    @Implementation
    protected int seek(long position) {
        if (!open) {
            return -1;
        }
        boolean wasPlaying = playing;
        stopClock();
        this.position = Math.max(0, Math.min(position, duration));
        List<byte[]> before = new ArrayList<>();
        for (Frame f : frames) {
            if (f.time < this.position) {
                before.add(f.data);
            }
        }
        // at the start the rebuilt room is its state frame alone
        if (before.isEmpty() && !frames.isEmpty()) {
            before.add(frames.get(0).data);
        }
        // the room is rebuilt as it stood at the new position, then the media is synced there
        main.post(() -> {
            if (callback != null && open) {
                if (!before.isEmpty()) {
                    callback.onSimulatedRoomStart(before.get(0));
                    callback.onUserDataArray(before.subList(1, before.size()).toArray(new byte[0][]));
                    callback.onSimulatedRoomFinished();
                }
                callback.onSyncMedia();
            }
        });
        return wasPlaying ? play((int) this.position) : 0;
    }

    @Implementation
    protected int setPlaySpeed(float speed) {
        if (speed <= 0) {
            return -1;
        }
        boolean wasPlaying = playing;
        if (wasPlaying) {
            position = getPlayProgress();
            stopClock();
        }
        this.speed = speed;
        return wasPlaying ? play((int) position) : 0;
    }

    @Implementation
    protected long getPlayProgress() {
        if (!playing) {
            return position;
        }
        return Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
    }

    @Implementation
    protected int closeMedia() {
        openings++;
        stopClock();
        open = false;
        frames.clear();
        position = 0;
        return 0;
    }

    @Implementation
    protected void dispose() {
        closeMedia();
        callback = null;
        storageCallback = null;
    }

    private final Runnable tick = this::deliverDue;

    private void scheduleNext() {
        if (next < frames.size()) {
            long wait = (long) Math.ceil((frames.get(next).time - getPlayProgress()) / speed);
            main.postDelayed(tick, Math.max(0, wait));
        }
    }

    private void deliverDue() {
        if (!playing) {
            return;
        }
        long now = getPlayProgress();
        while (next < frames.size() && frames.get(next).time <= now) {
            byte[] frame = frames.get(next++).data;
            if (callback != null) {
                callback.onUserData(frame);
            }
        }
        scheduleNext();
    }

    private void stopClock() {
        main.removeCallbacks(tick);
        playing = false;
    }
}
