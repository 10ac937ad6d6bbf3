package unnamed;

/**
 * How a replay's resource files are fetched: their URLs, whether the CDN is tried first, and
 * whether each request is recorded in the download stats.
 */
public class ResourceDownloadConfig {
    private final KeynoteUrls.UrlBuilder urlBuilder;
    private final boolean useCdn;
    private final boolean recordStat;

    public ResourceDownloadConfig(KeynoteUrls.UrlBuilder urlBuilder, boolean useCdn, boolean recordStat) {
        this.urlBuilder = urlBuilder;
        this.useCdn = useCdn;
        this.recordStat = recordStat;
    }

    public static ResourceDownloadConfig getDefault() {
        return new ResourceDownloadConfig(KeynoteUrls.ORIGIN, false, true);
    }

    public KeynoteUrls.UrlBuilder getUrlBuilder() {
        return urlBuilder;
    }

    public boolean isUseCdn() {
        return useCdn;
    }

    public boolean isRecordStat() {
        return recordStat;
    }
}
