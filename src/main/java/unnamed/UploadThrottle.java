package unnamed;

public class UploadThrottle implements UploadPolicy {
    private long prev;

    @Override
    public boolean allow(int seq, int maxSeq) {
        // Elapsed time since the previous call; the first call compares against 0, so it is
        // allowed. Every call resets the timer, whether it is allowed or not.
        long now = System.currentTimeMillis() - prev;
        prev = System.currentTimeMillis();
        return now > 2 * 60 * 1000L || seq > 10 || maxSeq > 99;
    }

    @Override
    public int getMaxCount() {
        return 100;
    }
}
