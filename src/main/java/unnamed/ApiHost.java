/*
 * Reads the base URL from the current HttpConfigHolder configuration on every call.
 */
package unnamed;

public final class ApiHost {

    public static String getBaseUrl() {
        return HttpConfigHolder.getConfig().getBaseUrl();
    }

}
