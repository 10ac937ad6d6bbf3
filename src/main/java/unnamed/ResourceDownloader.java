/*
 * Downloads an episode's resource files into offline storage by registering one
 * background-priority task group with KeynoteDownloadManager, which pulls download parameters from
 * the group one resource at a time. Each file's callback feeds byte deltas to the listener, then
 * either counts successes until all are in or removes the group at a failure. A cancel flag keeps
 * the listener silent after cancel, and an empty list completes through a main-looper post.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.course.EpisodeCategory;
import com.vallenix.tutor.live.keynote.KeynoteDownloadManager;
import com.vallenix.tutor.live.network.api.KeynoteApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads a replay's resource files (its keynotes) into the offline storage, one after another
 * as a background group of the KeynoteDownloadManager. The listener hears the bytes that arrive,
 * then either that all are done or the first failure, on the main thread.
 */
public class ResourceDownloader {

    public interface Listener {
        /** Bytes of resource files that arrived since the last call. */
        void onProgress(long bytes);

        void onComplete();

        void onFail(LiveAndroid.ErrorType errorType);
    }

    private final int episodeId;
    private final EpisodeCategory category;
    private final List<String> resourceIds;
    private final ResourceDownloadConfig config;
    private final Listener listener;
    /**
     * next indexes the next resource to hand out, done counts successful files, and lastProgress
     * is the completed byte count already reported for the current file.
     */
    private int next;
    private int done;
    private long lastProgress;
    private boolean cancelled;

    private final KeynoteDownloadManager.TaskGroup group = new KeynoteDownloadManager.TaskGroup(KeynoteDownloadManager.PRIORITY.BACKGROUND) {
        @Override
        public int getId() {
            return episodeId;
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public KeynoteDownloadManager.DownloadParams createParams() {
            // The post-increment hands out each id once, in list order, and returns null once
            // every id has been handed out.
            return next < resourceIds.size() ? new Params(resourceIds.get(next++)) : null;
        }
    };

    private final KeynoteDownloadManager.DownloadCallback callback = new KeynoteDownloadManager.DownloadCallback() {
        @Override
        public void onProgress(long completed, long total, boolean finished) {
            // Reports only the delta since the last call: calls at 400 and then 1000 bytes report
            // 400, then 600. lastProgress resets to 0 when a file finishes, so the next file's
            // count starts from zero.
            long bytes = completed - lastProgress;
            lastProgress = finished ? 0 : completed;
            if (listener != null && bytes > 0) {
                listener.onProgress(bytes);
            }
        }

        @Override
        public void onSuccess(int keynoteId, String resId, String localPath) {
            // Completion needs as many successes as there are ids; the group is removed before the
            // listener is told.
            if (++done == resourceIds.size()) {
                KeynoteDownloadManager.removeTaskGroup(group);
                if (listener != null && !cancelled) {
                    listener.onComplete();
                }
            }
        }

        @Override
        public void onFailure(int keynoteId, String resId, String localPath, LiveAndroid.ErrorType errorType) {
            // The first failure removes the whole group and reports its error type.
            KeynoteDownloadManager.removeTaskGroup(group);
            if (listener != null && !cancelled) {
                listener.onFail(errorType);
            }
        }
    };

    private class Params implements KeynoteDownloadManager.DownloadParams {
        private final String resourceId;

        Params(String resourceId) {
            this.resourceId = resourceId;
        }

        @Override
        public String getLocalPath(String resId) {
            try {
                // Files go under the episode's offline directory; an IOException becomes a null
                // path for the manager.
                return OfflineStorage.getDefault().getResourceFilePath(episodeId, resId);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public int getKeynoteId() {
            // The episode id fills the keynote-id slot for every resource.
            return episodeId;
        }

        @Override
        public String getResourceId() {
            return resourceId;
        }

        @Override
        public KeynoteApi.ResourceInfo getResourceInfo(String resId) {
            return null;
        }

        @Override
        public KeynoteUrls.UrlBuilder getUrlBuilder() {
            return config.getUrlBuilder();
        }

        @Override
        public KeynoteDownloadManager.DownloadCallback getListener() {
            return callback;
        }

        @Override
        public boolean isUseCdn() {
            return config.isUseCdn();
        }

        @Override
        public boolean isRecordStat() {
            return config.isRecordStat();
        }
    }

    public ResourceDownloader(int episodeId, EpisodeCategory category, List<String> resourceIds,
                              ResourceDownloadConfig config, Listener listener) {
        this.episodeId = episodeId;
        this.category = category;
        // Copies the ids so later changes to the caller's list cannot shift next or the completion
        // count.
        this.resourceIds = new ArrayList<>(resourceIds);
        this.config = config;
        this.listener = listener;
    }

    public void start() {
        if (resourceIds.isEmpty()) {
            // With nothing to download, no download callback would arrive, so completion is posted
            // to the main looper, still honouring a cancel made before the post runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && !cancelled) {
                        listener.onComplete();
                    }
                }
            });
        } else {
            KeynoteDownloadManager.addTaskGroup(group);
        }
    }

    public void cancel() {
        // Setting the flag before removing the group keeps callbacks already under way from
        // reaching the listener.
        cancelled = true;
        KeynoteDownloadManager.removeTaskGroup(group);
    }
}
