package unnamed;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.vallenix.pdfrender.PDFCore;
import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.course.EpisodeCategory;
import com.vallenix.tutor.live.keynote.KeynoteDownloadManager;
import com.vallenix.tutor.live.network.api.KeynoteApi;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The lecture room's keynote files: where an episode's files are kept, and their download through
 * the KeynoteDownloadManager as the room's UI group (the current page's resource first). A
 * downloaded PDF resource is turned into one image per page (named by KeynoteNameBuilder) before
 * the room hears that it arrived.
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
        current = new RoomGroup(episodeId, resourceIds, generator, new PageConverter(episodeId, callback));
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

    /**
     * Writes every page of the PDF as a JPEG image beside it; false when the PDF can't be read or
     * a page can't be written.
     */
    static boolean renderPages(int episodeId, String resourceId, String pdfPath) {
        PDFCore pdfCore;
        try {
            pdfCore = new PDFCore(LiveAndroid.getApplication(), pdfPath);
        } catch (Exception e) {
            AppLogger.error("render keynote " + resourceId, e);
            return false;
        }
        try {
            for (int page = 0; page < pdfCore.countPages(); page++) {
                PointF size = pdfCore.getPageSize(page);
                int width = Math.max(1, (int) size.x);
                int height = Math.max(1, (int) size.y);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                pdfCore.drawPage(bitmap, page, width, height, 0, 0, width, height, pdfCore.new Cookie());
                try (FileOutputStream out = new FileOutputStream(getKeynoteFilePath(episodeId, KeynoteNameBuilder.build(resourceId, page)))) {
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        return false;
                    }
                } finally {
                    bitmap.recycle();
                }
            }
            return true;
        } catch (java.io.IOException e) {
            AppLogger.error("render keynote " + resourceId, e);
            return false;
        } finally {
            pdfCore.onDestroy();
        }
    }

    /**
     * Hands the room a downloaded resource once its pages are images.
     */
    static class PageConverter implements KeynoteDownloadManager.DownloadCallback {
        private final int episodeId;
        private final KeynoteDownloadManager.DownloadCallback callback;

        PageConverter(int episodeId, KeynoteDownloadManager.DownloadCallback callback) {
            this.episodeId = episodeId;
            this.callback = callback;
        }

        @Override
        public void onProgress(long completed, long total, boolean download) {
            callback.onProgress(completed, total, download);
        }

        @Override
        public void onSuccess(int keynoteId, String resId, String localPath) {
            if (renderPages(episodeId, resId, localPath)) {
                callback.onSuccess(keynoteId, resId, localPath);
            } else {
                callback.onFailure(keynoteId, resId, localPath, LiveAndroid.ErrorType.fileOpsError);
            }
        }

        @Override
        public void onFailure(int keynoteId, String resId, String localPath, LiveAndroid.ErrorType errorType) {
            callback.onFailure(keynoteId, resId, localPath, errorType);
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
