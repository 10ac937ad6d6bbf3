/*
 * Builds two separate Gson instances, each created once on first use from its own unconfigured
 * GsonBuilder; toJson3 serializes with the second one.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper {

    private static final GsonBuilder builder;
    private static final GsonBuilder altBuilder;
    private static Gson gson;
    private static Gson altGson;

    static {
        builder = new GsonBuilder();
        altBuilder = new GsonBuilder();
    }

    /**
     * The unlocked check is the fast path once the instance exists; the second check inside the
     * lock means concurrent first callers create only one instance.
     */
    public static Gson getAltGson() {
        if (altGson != null) {
            return altGson;
        }

        synchronized (GsonHelper.class) {
            if (altGson == null) {
                altGson = altBuilder.create();
            }
        }

        return altGson;
    }

    public static Gson getGson() {
        if (gson != null) {
            return gson;
        }

        synchronized (GsonHelper.class) {
            if (gson == null) {
                gson = builder.create();
            }
        }

        return gson;
    }

    public static String toJson3(Object object) {
        return getAltGson().toJson(object);
    }
}
