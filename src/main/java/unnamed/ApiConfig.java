/*
 * Builds service locations. The chat host comes from the "tutor.server" system property when it is
 * set, and otherwise from the domain set. Image URLs start from the service base URL, and the
 * other upload URLs come from ServiceUrls.buildUrl.
 */
package unnamed;

/**
 * Hosts and URLs of the image service and of the chat server.
 */
public class ApiConfig {

    public static String getHost() {
        // Only the host part of the property's URI is returned, so any scheme, port and path in it
        // are dropped.
        if (System.getProperty("tutor.server") != null) return java.net.URI.create(System.getProperty("tutor.server")).getHost();
        return DomainManager.getDomainSet().xmppHost;
    }

    public static String getImageBaseUrl() {
        return ServiceUrls.getBaseUrl() + "/android/ape/images";
    }

    public static String getImageUploadUrl() {
        return getImageBaseUrl();
    }

    public static String getImageAltUploadUrl() {
        return ServiceUrls.buildUrl("tutor-teacher-verify", "images");
    }

    public static String getImageSecondaryUploadUrl() {
        return ServiceUrls.buildUrl("tutor-teacher", "avatars");
    }

    public static String getImageUrl(String imageId) {
        return com.vallenix.tutor.common.helper.ImageUploadHelper.getImageUrl(imageId);
    }

    public static String resize(String imageId, int size) {
        // Asks for a square image: a size of 200 appends "?width=200&height=200" to the image's
        // URL.
        return String.format("%s?width=%d&height=%d", getImageUrl(imageId), size, size);
    }
}
