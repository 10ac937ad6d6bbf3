/*
 * Shares two lazily built Gson instances: parsing uses the default one and toJson uses the custom
 * one. Each fromJson and listFromJson variant catches JsonSyntaxException, logs it through
 * AppLogger and returns null. Callers therefore get null both for malformed JSON and for null
 * input.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON 解析相关
 */
public class JsonUtils {

    private static final GsonBuilder defaultBuilder = new GsonBuilder();
    /**
     * Nothing in this class sets options on either builder.
     */
    private static final GsonBuilder customBuilder = new GsonBuilder();
    private static Gson defaultGson;
    private static Gson customGson;

    public static Gson getGson() {
        // The lock is taken only while the instance is still null, and the check is repeated
        // inside it so that racing threads build a single instance.
        if (customGson != null) {
            return customGson;
        } else {
            synchronized (JsonUtils.class) {
                if (customGson == null) {
                    customGson = customBuilder.create();
                }
            }
        }
        return customGson;
    }

    public static Gson getDefaultGson() {
        if (defaultGson != null) {
            return defaultGson;
        } else {
            synchronized (JsonUtils.class) {
                if (defaultGson == null) {
                    defaultGson = defaultBuilder.create();
                }
            }
        }
        return defaultGson;
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return getDefaultGson().fromJson(json, type);
        } catch (JsonSyntaxException ex) {
            AppLogger.error(ex.toString());
        }
        return null;
    }

    public static <T> T fromJson(JsonElement json, Type type) {
        try {
            return getDefaultGson().fromJson(json, type);
        } catch (JsonSyntaxException ex) {
            AppLogger.error(ex.toString());
        }
        return null;
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return getDefaultGson().fromJson(json, cls);
        } catch (JsonSyntaxException ex) {
            AppLogger.error(ex.toString());
        }
        return null;
    }

    public static <T> T fromJson(JsonElement json, Class<T> cls) {
        try {
            return getDefaultGson().fromJson(json, cls);
        } catch (JsonSyntaxException ex) {
            AppLogger.error(ex.toString());
        }
        return null;
    }

    public static <T> List<T> listFromJson(JsonElement json, Type type) {
        try {
            // type must describe the whole list, such as the type of a TypeToken for a List of
            // some class; Gson takes the element type from it.
            List<T> list = getDefaultGson().fromJson(json, type);
            return list;
        } catch (JsonSyntaxException ex) {
            AppLogger.error(ex.toString());
        }
        return null;
    }


    public static <T> List<T> listFromJson(String json, Type type) {
        try {
            List<T> list = getDefaultGson().fromJson(json, type);
            return list;
        } catch (JsonSyntaxException ex) {
            AppLogger.error(ex.toString());
        }
        return null;
    }

    public static String toJson(Object src) {
        return getGson().toJson(src);
    }

    public static <T> T fromJson(Object json, Type type) {
        // A JsonElement goes to the JsonElement overload and anything else is cast to String, so
        // an object of another type throws ClassCastException instead of returning null.
        return json instanceof JsonElement ? JsonUtils.<T>fromJson((JsonElement) json, type) : JsonUtils.<T>fromJson((String) json, type);
    }

}
