package unnamed;

/**
 * Where the lecture room fetches its keynote resources from.
 */
public class ResUrl {

    public interface Generator extends KeynoteUrls.UrlBuilder {
    }

    /**
     * The keynote service's own URLs.
     */
    public static Generator defaultGenerator() {
        return new Generator() {
            @Override
            public String buildUrl(int keynoteId, String resourceId) {
                return KeynoteUrls.ORIGIN.buildUrl(keynoteId, resourceId);
            }

            @Override
            public String buildUrl(int keynoteId, String resourceId, CdnProvider cdn) {
                return KeynoteUrls.ORIGIN.buildUrl(keynoteId, resourceId, cdn);
            }
        };
    }
}
