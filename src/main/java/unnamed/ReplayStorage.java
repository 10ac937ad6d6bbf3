/*
 * Wraps one app-private SharedPreferences file, opened by name through the live library's context;
 * each getInstance call builds a new wrapper.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallenix.tutor.live.LiveAndroid;

/**
 * Small values kept for replays (play progress and the like) in a named preferences file.
 */
public class ReplayStorage {
    private final SharedPreferences preferences;

    private ReplayStorage(String name) {
        preferences = LiveAndroid.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static ReplayStorage getInstance(String name) {
        return new ReplayStorage(name);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getString sees the value.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        // SharedPreferences throws ClassCastException if the key holds a string written by
        // putString.
        return preferences.getFloat(key, defaultValue);
    }
}
