/*
 * Assembles service URLs from the base URL of DomainManager's API group, a service name, the fixed
 * android segment and any number of path segments, and supplies a few fixed app ids and page
 * links. Every url and serviceUrl variant funnels into buildUrl. The https flag is static state
 * that the URL builders here never read.
 */
package unnamed;

import com.vallenix.tutor.common.helper.ImageUploadHelper;

/**
 * Builds the URLs of the app's services on the current API host: base/{service}/android/{path}.
 */
public class ServiceUrls {
    private static boolean https = true;

    public static boolean isDebugMode() {
        return com.vallenix.tutor.common.config.Config.isDebug();
    }

    public static boolean isHttps() {
        return https;
    }

    public static void setHttps(boolean value) {
        https = value;
    }

    public static String getPushAppKey() {
        return "tutor-teacher-push";
    }

    public static String getCrashAppId() {
        return "tutor-teacher-crash";
    }

    public static String getBaseUrl() {
        return DomainManager.getInstance().getApiGroup().getBaseUrl();
    }

    public static String buildUrl(String service, Object... segments) {
        // Example: with base B, buildUrl("tutor", "user", 7) yields B/tutor/android/user/7. The
        // base is fetched again on every call, so each URL uses whatever base DomainManager
        // reports at that moment.
        StringBuilder url = new StringBuilder(getBaseUrl()).append('/').append(service).append("/android");
        appendSegments(url, segments);
        return url.toString();
    }

    public static String url(String service, Object... segments) {
        return buildUrl(service, segments);
    }

    public static String buildDefaultUrl(Object... segments) {
        return buildUrl("tutor", segments);
    }

    public static String getImageUrl(String imageId, int width) {
        return ImageUploadHelper.getImageUrlWithWidth(imageId, width);
    }

    public static String getAvatarUrl(String imageId) {
        return ApiConfig.resize(imageId, 220);
    }

    /** Page the default ad opens. */
    public static String getOpenUrl() {
        return getBaseUrl() + "/teacher-app/ad";
    }

    public static String getAnnouncementUrl() {
        return getBaseUrl() + "/teacher-app/non-public-school-announcement";
    }

    static void appendSegments(StringBuilder url, Object[] segments) {
        for (Object segment : segments) {
            // Nested arrays are flattened rather than printed, and serviceUrl relies on this
            // because its varargs arrive here as one Object[] element after path. A null segment
            // is appended as the text null.
            if (segment instanceof Object[]) {
                appendSegments(url, (Object[]) segment);
            } else {
                url.append('/').append(segment);
            }
        }
    }

    // URLs of the general tutor service and of the account services.

    public static String url(String path) {
        return ServiceUrls.buildUrl("tutor", path);
    }

    public static String serviceUrl(String service, String path, Object... segments) {
        return ServiceUrls.buildUrl(service, path, segments);
    }

    public static String serviceHostUrl(String service, String path) {
        return ServiceUrls.buildUrl(service, path);
    }
}
