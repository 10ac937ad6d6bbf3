package unnamed;

import com.vallenix.tutor.live.keynote.KeynoteDownloadManager;

/**
 * Passes a keynote download's progress to its task's listener, each time another threshold of
 * bytes has arrived and when it is done.
 */
public class ProgressTrackerImpl extends ThresholdProgressListener implements ProgressTracker {
    private final KeynoteDownloadManager.DownloadTask task;

    public ProgressTrackerImpl(KeynoteDownloadManager.DownloadTask task, long threshold) {
        super(threshold);
        this.task = task;
    }

    @Override
    public void onReport(long progress, long total, boolean done) {
        KeynoteDownloadManager.DownloadParams params = KeynoteDownloadManager.DownloadTask.getParams(task);
        if (params != null && params.getListener() != null) {
            params.getListener().onProgress(progress, total, done);
        }
    }
}
