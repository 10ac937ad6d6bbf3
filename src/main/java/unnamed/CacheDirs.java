/*
 * Resolves a named cache directory by trying several storage roots in turn and returning the first
 * one that exists or can be created. getCacheDir tries the app's external cache directory first,
 * then a fixed list of removable-storage paths, then the app's private files directory. ensureDir
 * decides at each step whether a candidate can be used. getTempFile builds on this to place files
 * under a "temp" cache directory.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class CacheDirs {
    /**
     * Fallback roots, tried in array order, and used only when the external cache directory cannot
     * be created; cacheName is appended directly, so each entry must end with a slash.
     */
    private static final String[] cachePaths = {
            "/sdcard/android/data/com.vallenix.tutor/cache/",
            "/mnt/sdcard/android/data/com.vallenix.tutor/cache/",
            "/sdcard2/android/data/com.vallenix.tutor/cache/",
            "/mnt/sdcard2/android/data/com.vallenix.tutor/cache/",
            "/udisk/android/data/com.vallenix.tutor/cache/",
            "/mnt/udisk/android/data/com.vallenix.tutor/cache/"
    };

    public static File getCacheDir(String cacheName) throws IOException {
        File dir = new File(AppEnv.getApplication().getExternalCacheDir(), cacheName);
        if (ensureDir(dir)) {
            return dir;
        }
        // failed to create under external cache dir, find a possible external storage.

        for (String path : cachePaths) {
            dir = new File(path + cacheName);
            if (ensureDir(dir)) {
                return dir;
            }
        }
        // failed, fallback to private path
        if (!dir.exists()) {
            dir = new File(AppEnv.getApplication().getFilesDir(), cacheName);
            if (ensureDir(dir)) {
                return dir;
            }
        }
        // Reached only if the private-path attempt also failed, since every successful attempt has
        // already returned.
        if (!dir.exists()) {
            throw new IOException("create cache dir failed : " + dir.getAbsolutePath());
        }
        return dir;
    }

    public static File getTempFile(String filename) throws IOException {
        File cacheDir = getCacheDir("temp");
        // getCacheDir either returns a directory or throws, so a failed lookup reaches the caller
        // as an IOException.
        return cacheDir == null ? null : new File(cacheDir, filename);
    }

    /**
     * Returns true when the directory already exists or mkdirs created it; the result of mkdirs is
     * ignored and the existence check decides.
     */
    private static boolean ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.exists();
    }
}
