/*
 * Wraps one named SharedPreferences file, opened lazily in private mode from the application
 * context. Each put, remove and clear uses its own editor and commits synchronously. The put
 * methods return this, so calls can be chained.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * The only constructor always overwrites this initial value, so it is get() that actually
     * selects "lib.pref".
     */
    private String prefsName = "lib.pref";
    private SharedPreferences preferences;

    public static PrefsHelper of(String prefsName) {
        return new PrefsHelper(prefsName);
    }

    /**
     * The helper of the default preferences file.
     */
    public static PrefsHelper get() {
        return of("lib.pref");
    }

    // 构造
    public PrefsHelper(String prefsName) {
        this.prefsName = prefsName;
    }

    // 存取
    public PrefsHelper putString(String key, String value) {
        // commit blocks until the write is stored, and its boolean result is not passed back to
        // the caller.
        getPreferences().edit().putString(key, value).commit();
        return this;
    }

    public PrefsHelper putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
        return this;
    }

    public PrefsHelper putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
        return this;
    }

    public PrefsHelper putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).commit();
        return this;
    }

    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public void remove(String key) {
        getPreferences().edit().remove(key).commit();
    }

    // 删除所有
    public void clear() {
        getPreferences().edit().clear().commit();
    }

    // 提供系统的 SharedPreferences
    public SharedPreferences getPreferences() {
        if (preferences == null) {
            // The file is opened on first use, not in the constructor, so creating a helper does
            // not touch storage.
            preferences = AppEnv.getApplication().getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }

        return preferences;
    }

}
