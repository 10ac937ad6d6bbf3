// Stands in for the native replay engine (ReplayEngine's native methods): openReplayMedia reads the
// recorded userdata of the episode from stubs/data/replays.json (frames as Room describes them,
// each at its time in ms from the start), reports the media info, loading finished and sync, and
// play delivers each frame when the replay clock reaches its time; pause, seek and speed move
// that clock. Callbacks arrive on the main looper.
package stubserver.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallenix.tutor.live.engine.IReplayEngineCallback;
import com.vallenix.tutor.live.engine.MediaInfo;
import com.vallenix.tutor.live.engine.ReplayEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.Reader;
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
    private final List<Frame> frames = new ArrayList<>();
    private int duration;
    private boolean open;
    private boolean playing;
    private float speed = 1f;
    private long position;
    private long startedAt;
    private int next;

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
    protected int openReplayMedia(int mediaId) {
        closeMedia();
        JsonObject replay;
        try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("stubserver.replays", DATA)), StandardCharsets.UTF_8)) {
            JsonElement e = new JsonParser().parse(r).getAsJsonObject().get(String.valueOf(mediaId));
            if (e == null) {
                return -1;
            }
            replay = e.getAsJsonObject();
        } catch (Exception e) {
            return -1;
        }
        duration = replay.get("duration").getAsInt();
        for (JsonElement e : replay.getAsJsonArray("userdata")) {
            JsonObject o = e.getAsJsonObject();
            byte[] body = Base64.decode(o.get("body").getAsString(), Base64.DEFAULT);
            byte[] frame = ByteBuffer.allocate(4 + body.length).putInt(o.get("type").getAsInt()).put(body).array();
            frames.add(new Frame(o.get("time").getAsLong(), frame));
        }
        frames.sort(Comparator.comparingLong(f -> f.time));
        open = true;
        main.post(() -> {
            if (callback != null && open) {
                callback.onMediaInfo(new MediaInfo(duration));
                callback.onReplayLoadingStatus(true);
                callback.onSyncMedia();
            }
        });
        return 0;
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
