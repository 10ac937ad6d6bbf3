package unnamed;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.course.EpisodeCategory;
import com.vallenix.tutor.live.keynote.KeynoteDownloadManager;
import com.vallenix.tutor.live.network.api.KeynoteApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The lecture room's keynote files: where an episode's files are kept, and their download through
 * the KeynoteDownloadManager as the room's UI group (the current page's resource first); the
 * manager turns a downloaded PDF into one image per page (named by KeynoteNameBuilder) before the
 * room hears that it arrived.
 */
public class KeynoteCacheHelper {
    private static RoomGroup current;

    public static String getKeynoteFilePath(int episodeId, String name) {
        File dir = new File(LiveAndroid.getContext().getCacheDir(), "keynote/" + episodeId);
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    public static synchronized void download(int episodeId, EpisodeCategory category, List<String> resourceIds,
                                             ResUrl.Generator generator, KeynoteDownloadManager.DownloadCallback callback) {
        current = new RoomGroup(episodeId, resourceIds, generator, callback);
        KeynoteDownloadManager.addTaskGroup(current);
    }

    /**
     * Puts the resource first in the room's download queue.
     */
    public static synchronized void prefetch(String resourceId) {
        if (current != null) {
            current.pending.remove(resourceId);
            current.pending.add(0, resourceId);
            KeynoteDownloadManager.addTaskGroup(current);
        }
    }

    static class RoomGroup extends KeynoteDownloadManager.TaskGroup {
        final int episodeId;
        final List<String> pending;
        final ResUrl.Generator generator;
        final KeynoteDownloadManager.DownloadCallback callback;

        RoomGroup(int episodeId, List<String> resourceIds, ResUrl.Generator generator, KeynoteDownloadManager.DownloadCallback callback) {
            super(KeynoteDownloadManager.PRIORITY.UI);
            this.episodeId = episodeId;
            this.pending = new ArrayList<>(resourceIds);
            this.generator = generator;
            this.callback = callback;
        }

        @Override
        public int getId() {
            return episodeId;
        }

        /**
         * Ready only while a resource is waiting, so an emptied room group does not hold back the
         * groups behind it.
         */
        @Override
        public boolean isReady() {
            synchronized (KeynoteCacheHelper.class) {
                return !pending.isEmpty();
            }
        }

        @Override
        public KeynoteDownloadManager.DownloadParams createParams() {
            synchronized (KeynoteCacheHelper.class) {
                return pending.isEmpty() ? null : new Params(this, pending.remove(0));
            }
        }
    }

    static class Params implements KeynoteDownloadManager.DownloadParams {
        private final RoomGroup group;
        private final String resourceId;

        Params(RoomGroup group, String resourceId) {
            this.group = group;
            this.resourceId = resourceId;
        }

        @Override
        public String getLocalPath(String resId) {
            return getKeynoteFilePath(group.episodeId, resId + ".pdf");
        }

        @Override
        public int getKeynoteId() {
            return group.episodeId;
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
            return group.generator;
        }

        @Override
        public KeynoteDownloadManager.DownloadCallback getListener() {
            return group.callback;
        }

        @Override
        public boolean isUseCdn() {
            return false;
        }

        @Override
        public boolean isRecordStat() {
            return true;
        }
    }
}
