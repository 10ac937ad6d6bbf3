package unnamed;

/**
 * URLs of the general tutor service and of the account services.
 */
public class Config {

    public static String url(String path) {
        return Config2.buildUrl("tutor", path);
    }

    public static String serviceUrl(String service, String path, Object... segments) {
        return Config2.buildUrl(service, path, segments);
    }

    public static String serviceHostUrl(String service, String path) {
        return Config2.buildUrl(service, path);
    }
}
