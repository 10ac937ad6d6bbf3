/*
 * Runs keynote downloads one at a time and resolves where replay files live. start picks the
 * cache-dir provider for the episode and cancels the previous task. It then runs a new task on a
 * single-thread executor, so tasks execute in submission order. The chosen provider is kept in
 * static state, so getReplayPath and getDownloadFilePath resolve against the episode passed to the
 * latest start.
 */
package unnamed;

import com.vallenix.tutor.keynote.data.CombinedKeynoteInfo;
import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.course.EpisodeCategory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Replay File Manager
 */
public class ReplayManager {

    private static KeynoteDownloadTask currentTask;
    private static final Executor executor = Executors.newFixedThreadPool(1);
    /**
     * Until the first start, paths resolve under the default provider.
     */
    private static ReplayCacheDir cacheDir = ReplayCacheDir.getDefault();

    public static void start(CombinedKeynoteInfo episode, ReplayCallback listener) {
        AppLog.logInfo("switchWork: " + episode.getEpisodeId());
        // Solution episodes use the current provider; other episodes use the default cache dir.
        cacheDir = episode.getEpisodeCategory() == EpisodeCategory.solution
                ? ReplayCacheDir.getCurrent() : ReplayCacheDir.getDefault();
        cancel();
        currentTask = new KeynoteDownloadTask(listener);
        currentTask.executeOnExecutor(executor, episode);
    }

    public static void cancel() {
        if (currentTask != null) currentTask.cancel(false);
    }

    public static class ReplayException extends Exception {
        protected LiveAndroid.ErrorType errorType;
        protected String message;

        protected ReplayException(LiveAndroid.ErrorType type, String msg) {
            super(msg);
            errorType = type;
            message = msg;
        }

        public String getErrorMessage() {
            return message;
        }
    }

    public interface ReplayCallback {
        void onProgress(float progress);

        void onSuccess(int episodeId, String filePath, String hashId);

        void onError(int episodeId, String filePath, String hashId, LiveAndroid.ErrorType errorType);
    }

    public static String getReplayPath(int sid, String hashId) {
        String path = cacheDir.getPath(sid, hashId);
        // When neither a file nor a converted form exists at the cache path, the prefetch cache is
        // asked for the same hashId. Without a prefetch instance, the cache path is returned
        // unchanged.
        if (!FileUtils.exists(path) && !KeynotePdfConverter.isConverted(path)) {
            PdfPrefetchCache prefetchCache = PdfPrefetchCache.getInstance();
            path = prefetchCache != null ?
                    prefetchCache.getCachedPath(hashId) : path;
        }
        return path;
    }

    /**
     * Where a keynote file is downloaded to: the same place getReplayPath reads it from.
     */
    public static String getDownloadFilePath(int episodeId, String fileName) {
        return getReplayPath(episodeId, fileName);
    }
}
