/*
 * Receives download progress: bytes so far, the expected total, and whether the stream has ended.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
