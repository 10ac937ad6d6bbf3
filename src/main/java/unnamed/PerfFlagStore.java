/*
 * Stores boolean flags in the reserve_user_perf preferences through PrefsHelper. getFlag and
 * setFlag scope a key to one user by prefixing the user id and '#'. putBoolean, getBoolean and the
 * http_back_door pair use raw keys in the same store.
 */
package unnamed;

public class PerfFlagStore {


    public static boolean getFlag(int userId, String key, boolean defValue) {
        String fullKey = buildKey(userId, key);
        return getBoolean(fullKey, defValue);
    }

    public static void setFlag(int userId, String key, boolean flag) {
        String fullKey = buildKey(userId, key);
        putBoolean(fullKey, flag);
    }


    public static boolean isHttpBackDoor() {
        return getBoolean("http_back_door", false);
    }

    public static void setHttpBackDoor(boolean ext) {
        putBoolean("http_back_door", ext);
    }

    /**
     * A non-positive userId is left out of the key. Examples: user 42 with key abc gives 42#abc,
     * user 0 gives #abc, and a null key gives 42#.
     */
    private static String buildKey(int userId, String key) {
        String fullKey = "";
        if (userId > 0) {
            fullKey += userId;
        }
        fullKey += "#";
        if (key != null) {
            fullKey += key;
        }
        return fullKey;
    }


    public static void putBoolean(String key, boolean value) {
        getPrefs().putBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    private static PrefsHelper getPrefs() {
        return PrefsHelper.of("reserve_user_perf");
    }


}
