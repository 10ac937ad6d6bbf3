package unnamed;

/**
 * Logs each keynote file request and its result code (TStat codes) to the download log.
 */
public class DownloadStat {
    private static final EventLogger logger = FrogLogs.createLogger("keynoteDownloadStat");

    public static void recordRequest(String resourceId, String url) {
        logger.logEvent("request", "resId", resourceId, "url", url);
    }

    public static void recordResult(String resourceId, String url, int code) {
        logger.logEvent("result", "resId", resourceId, "url", url, "code", code);
    }
}
