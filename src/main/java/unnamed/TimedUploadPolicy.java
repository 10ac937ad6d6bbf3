/*
 * Decides whether an upload may run now, allowing at most 100 records per upload.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class TimedUploadPolicy implements UploadPolicy {

    private static final long INTERVAL_MS = TimeUnit.MINUTES.toMillis(5);
    private long lastAllowedTime;

    /**
     * Allows the upload when logLevel or recordCount is at least 100, or when more than 5 minutes
     * have passed since the last allowed call. lastAllowedTime starts at 0, so the first call
     * passes. Each allowed call restarts the interval.
     */
    @Override
    public boolean allow(int recordCount, int logLevel) {
        boolean allowed = false;
        if ((logLevel >= 100 || recordCount >= 100)
                || System.currentTimeMillis() - lastAllowedTime > INTERVAL_MS) {

            lastAllowedTime = System.currentTimeMillis();
            allowed = true;
        }
        return allowed;
    }

    @Override
    public int getMaxCount() {
        return 100;
    }
}
