/*
 * Finds and creates cache directories. Internal subdirectories such as replay sit under the cache
 * path LiveAndroid supplies, while external ones sit under a root chosen once and kept in a static
 * field. Both lookups throw IOException when the directory cannot be made.
 */
package unnamed;

import com.vallenix.tutor.live.LiveAndroid;

import java.io.File;
import java.io.IOException;

public final class LiveCacheDirs
{
    private static File externalCacheDir;

    @Deprecated
    private static final String[] cacheRootCandidates = new String[] {
            "/sdcard/android/data/com.vallenix.tutor/cache/",
            "/mnt/sdcard/android/data/com.vallenix.tutor/cache/",
            "/sdcard2/android/data/com.vallenix.tutor/cache/",
            "/mnt/sdcard2/android/data/com.vallenix.tutor/cache/",
            "/udisk/android/data/com.vallenix.tutor/cache/",
            "/mnt/udisk/android/data/com.vallenix.tutor/cache/", };

    public static File getReplayDir()  throws IOException{
        return getSubDir("replay");
    }

    public static File getSubDir(String name) throws IOException
    {
        // getAppCacheDir can return a directory it failed to create; ensureDir then fails here and
        // the IOException is thrown.
        File subDir = new File(getAppCacheDir(), name);
        if (!ensureDir(subDir))
        {
            throw new IOException("failToCreateDir:" + subDir);
        }
        return subDir;
    }

    public static File getExternalSubDir(String name) throws IOException
    {
        // The external root is resolved once per process; later calls reuse the cached root.
        if (externalCacheDir == null)
        {
            File sdcardRoot = LiveAndroid.getApplication().getExternalFilesDir(null);
            externalCacheDir = resolveCacheRoot(sdcardRoot, cacheRootCandidates);
        }

        File subDir = new File(externalCacheDir, name);
        if (!ensureDir(subDir))
        {
            throw new IOException("failToCreateDir:" + subDir);
        }
        return subDir;
    }

    /**
     * Tries the given directory first, then each fixed path in order, then the app files
     * directory, and returns the first that exists or can be made. When the loop ends with the
     * last fixed path still missing, the files directory is tried, and if that also fails the
     * exception names the files directory.
     */
    private static File resolveCacheRoot(File candidate, String[] candidates) throws IOException {
        if (ensureDir(candidate)) {
            return candidate;
        }
        int len = candidates.length;
        for (int i = 0; i < len; i++) {
            candidate = new File(candidates[i]);
            if (ensureDir(candidate)) {
                return candidate;
            }
        }

        if (candidate != null && !candidate.exists()) {
            candidate = LiveAndroid.getApplication().getFilesDir();
            if (ensureDir(candidate)) {
                return candidate;
            }
        }

        if (candidate != null && candidate.exists()) {
            return candidate;
        } else {
            throw new IOException("create cache dir failed : " + (candidate));
        }
    }

    private static boolean ensureDir(File file) {
        if (file == null) {
            return false;
        }

        // The result is whether the path exists afterwards, whatever mkdirs returned.
        if (!file.exists()) {
            file.mkdirs();
        }

        return file.exists();
    }

    public static File getAppCacheDir()
    {
        File cacheDir = new File(LiveAndroid.getSupports().getCacheDir());
        // The mkdirs result is ignored here; callers that need the directory check it themselves,
        // as getSubDir does.
        if (!cacheDir.exists())
        {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }
}
