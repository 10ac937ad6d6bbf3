package com.vallenix.tutor.teacher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.activity.ConfirmDialogActivity;
import com.vallenix.tutor.live.common.data.Teacher;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.common.data.course.EpisodeCategory;
import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.common.data.episode.ReplayDataType;
import com.vallenix.tutor.live.lecture.LectureReplayActivity;
import com.vallenix.tutor.live.replay.ReplayOfflineDownloadTask;
import com.vallenix.tutor.live.tutorial.ReplayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import unnamed.JsonUtils;
import unnamed.OfflineStorage;

import static com.vallenix.tutor.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReplayDownloadTest {

    /** What the download reported to the listener the program gives it. */
    static class Listener implements LiveAndroid.ReplayDownloadListener {
        boolean started;
        long current = -1, total = -1;
        Integer version;
        LiveAndroid.ErrorType failure;

        @Override
        public void onDownloadStart(int episodeId) {
            started = true;
        }

        @Override
        public void onDownloadProgress(int episodeId, long current, long total, long totalProgress) {
            this.current = current;
            this.total = total;
        }

        @Override
        public void onDownloadSuccess(int episodeId, int dataVersion) {
            version = dataVersion;
        }

        @Override
        public void onDownloadFail(int episodeId, LiveAndroid.ErrorType errorType) {
            failure = errorType;
        }

        boolean done() {
            return version != null || failure != null;
        }
    }

    private OfflineStorage storage;

    @Before
    public void setUp() throws Exception {
        startServer();
        logInAs("13800000001");
        storage = OfflineStorage.getDefault();
    }

    private static Listener download(int episodeId) throws Exception {
        Listener listener = new Listener();
        new ReplayOfflineDownloadTask(episodeId, EpisodeCategory.tutorial, false, listener).execute();
        waitUntil(listener::done);
        return listener;
    }

    private byte[] chunk(int episodeId, int index) {
        return storage.readFile(storage.getChunkFilePath(episodeId, 1, ReplayDataType.USER_DATA, index));
    }

    /**
     * The replay's compatible version, its info, its user-data chunks (from the object store,
     * with the replay's token) and its keynote (through the KeynoteDownloadManager, converted to
     * page images) are stored; the data version is written last and reported.
     */
    @Test
    public void downloadStoresReplayAndChunks() throws Exception {
        Listener listener = download(501);
        assertNull(listener.failure);
        assertTrue(listener.started);
        assertEquals(Integer.valueOf(1), listener.version);
        assertEquals(listener.total, listener.current);
        assertEquals("1", new String(storage.readFile(storage.getDataVersionFilePath(501))));

        EpisodeReplayInfo meta = JsonUtils.fromJson(new String(storage.readFile(storage.getMetaFilePath(501, 1))), EpisodeReplayInfo.class);
        assertEquals(2, meta.getUserDataChunkCount());
        assertEquals("{\"duration\":10000}", new String(storage.readFile(storage.getMediaInfoFilePath(501, 1))));
        JsonArray first = new JsonParser().parse(new String(chunk(501, 0))).getAsJsonArray();
        JsonArray second = new JsonParser().parse(new String(chunk(501, 1))).getAsJsonArray();
        assertEquals(4, first.size());
        assertEquals(1001, first.get(0).getAsJsonObject().get("type").getAsInt());
        assertEquals(1050, second.get(0).getAsJsonObject().get("type").getAsInt());
        String keynote = storage.getResourceFilePath(501, "quadratic-functions");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/keynote/quadratic-functions.pdf")), storage.readFile(keynote));
        assertTrue(new File(keynote.replace(".pdf", "_0.pdf0")).length() > 0);
        assertEquals(listener.total, chunk(501, 0).length + chunk(501, 1).length + new File(keynote).length());
    }

    /**
     * Downloading again keeps the stored chunks that still match their checksums and fetches only
     * the one damaged on disk since.
     */
    @Test
    public void secondDownloadRefetchesOnlyTheDamagedChunk() throws Exception {
        download(501);
        byte[] good = chunk(501, 0);
        File second = new File(storage.getChunkFilePath(501, 1, ReplayDataType.USER_DATA, 1));
        Files.write(Paths.get(storage.getChunkFilePath(501, 1, ReplayDataType.USER_DATA, 0)), "damaged".getBytes());
        assertTrue(second.setLastModified(1000));
        // the keynote was turned into pages, so it is not fetched again once its PDF is gone
        File keynote = new File(storage.getResourceFilePath(501, "quadratic-functions"));
        assertTrue(keynote.delete());

        Listener again = download(501);
        assertEquals(Integer.valueOf(1), again.version);
        assertFalse(keynote.exists());
        assertArrayEquals(good, chunk(501, 0));
        assertEquals(1000, second.lastModified());
    }

    /**
     * A chunk whose bytes don't match the checksum in the replay info is deleted and the download
     * fails with fileVerifyError; the chunks that matched stay, and no data version is written.
     */
    @Test
    public void damagedChunkFailsVerification() throws Exception {
        Listener listener = download(502);
        assertEquals(LiveAndroid.ErrorType.fileVerifyError, listener.failure);
        assertNull(listener.version);
        assertNotNull(chunk(502, 0));
        assertFalse(new File(storage.getChunkFilePath(502, 1, ReplayDataType.USER_DATA, 1)).exists());
        assertNull(storage.readFile(storage.getDataVersionFilePath(502)));
    }

    /**
     * A downloaded replay opened offline plays from what was stored, with the server unreachable:
     * the engine reads the chunks through the app's storage callback.
     */
    @Test
    public void downloadedReplayPlaysOffline() throws Exception {
        assertEquals(Integer.valueOf(1), download(601).version);
        Episode episode = new Episode();
        episode.id = 601;
        episode.category = "tutorial";
        episode.teacher = new Teacher();
        episode.teacher.id = 1;
        // the server and its recorded replays are out of reach
        String server = System.getProperty("tutor.server");
        System.setProperty("tutor.server", "http://127.0.0.1:9");
        System.setProperty("stubserver.replays", "stubs/data/none.json");
        try {
            ReplayActivity replay = launch(ReplayActivity.class,
                    new Intent().putExtra("liveEpisode", episode).putExtra("offlineMode", true));
            for (int i = 0; i < 100 && replay.getStrokes(0).isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals(1, replay.getStrokes(0).size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
            assertEquals(2, replay.getStrokes(1).size());
        } finally {
            System.setProperty("tutor.server", server);
            System.clearProperty("stubserver.replays");
        }
    }

    /**
     * A downloaded lecture replay played offline up to its class's end goes on: offline there is
     * no enter-room view to show the end on.
     */
    @Test
    public void downloadedLectureReplayPlaysOfflinePastTheClassEnd() throws Exception {
        Listener listener = new Listener();
        new ReplayOfflineDownloadTask(702, EpisodeCategory.lecture, false, listener).execute();
        waitUntil(listener::done);
        assertEquals(Integer.valueOf(1), listener.version);
        Episode episode = new Episode();
        episode.id = 702;
        episode.category = "lecture";
        episode.teacher = new Teacher();
        episode.teacher.id = 1;
        LectureReplayActivity replay = launch(LectureReplayActivity.class,
                new Intent().putExtra("liveEpisode", episode).putExtra("offlineMode", true));
        // the class ends 9 s into the replay
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(1, LectureReplayActivity.getReplayPresenter(replay).getRoomInfo().getStageInfo().getCurrentStageIndex());
        assertFalse(replay.isFinishing());
    }

    /**
     * The download's disk-full notice, a screen started by intent with its reason: the message
     * shows, and its one button closes the notice and the screen.
     */
    @Test
    public void diskFullNoticeClosesItsScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmDialogActivity.class)
                .putExtra("com.vallenix.tutor.live.activity.ConfirmDialogActivity.causedReason", "fullDisk");
        Activity notice = launch(ConfirmDialogActivity.class, intent);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("系统空间不足，请清理后再继续下载", shadowOf(dialog).getMessage().toString());
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notice.isFinishing());
    }
}
