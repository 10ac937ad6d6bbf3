package unnamed;

/**
 * Where a room keynote's resource file is fetched from.
 */
public class KeynoteUrls {

    public interface UrlBuilder {
        /** The origin URL. */
        String buildUrl(int keynoteId, String resourceId);

        /** The URL on the provider's CDN host. */
        String buildUrl(int keynoteId, String resourceId, CdnProvider cdn);
    }

    private static String path(int keynoteId, String resourceId) {
        return "/tutor-live-keynote/android/keynotes/" + keynoteId + "/resources/" + resourceId;
    }

    public static final UrlBuilder ORIGIN = new UrlBuilder() {
        @Override
        public String buildUrl(int keynoteId, String resourceId) {
            return ApiHost.getBaseUrl() + path(keynoteId, resourceId);
        }

        @Override
        public String buildUrl(int keynoteId, String resourceId, CdnProvider cdn) {
            return cdn.getHost() + path(keynoteId, resourceId);
        }
    };
}
