/*
 * Throttles progress so onReport runs only when progress has moved more than threshold past the
 * last report, or the stream is done. With threshold 50 and progress 60, 100, 120, only 60 and 120
 * are reported.
 */
package unnamed;

/**
 * requires onReport at 100%
 */
public abstract class ThresholdProgressListener implements ProgressListener {

    private long threshold;

    private long lastReported;

    public ThresholdProgressListener(long threshold) {
        this.threshold = threshold;
    }

    @Override
    public void onProgress(long progress, long total, boolean done) {
        if (progress - lastReported > threshold || done) {
            lastReported = progress;
            onReport(progress, total, done);
        }
    }

    public abstract void onReport(long progress, long total, boolean done);
}
