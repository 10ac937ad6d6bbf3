package unnamed;

/**
 * The CDN hosts that keynote files may be fetched from, with the ones that failed set aside.
 */
public interface CdnProvider {
    boolean isAvailable();

    /** The first host not set aside, or null. */
    String getHost();

    /** Sets aside the host of the url. */
    void reportFailure(String url);

    /** Makes every host available again. */
    void reset();
}
