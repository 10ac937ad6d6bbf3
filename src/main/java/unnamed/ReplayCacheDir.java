/*
 * Maps an episode id and a file hash to a path under a base directory supplied by each subclass,
 * creating the episode's folder along the way. DEFAULT_PROVIDER takes its base from
 * LiveCacheDirs.getReplayDir; getCurrent returns currentProvider when it is set.
 */
package unnamed;

import android.text.TextUtils;

import com.vallenix.tutor.live.LiveAndroid;

import java.io.File;
import java.io.IOException;

public abstract class ReplayCacheDir {

    private static ReplayCacheDir currentProvider;

    private static ReplayCacheDir DEFAULT_PROVIDER = new ReplayCacheDir() {
        @Override
        protected File getBaseDir() throws IOException {
            return LiveCacheDirs.getReplayDir();
        }
    };

    public static ReplayCacheDir getDefault() {
        return DEFAULT_PROVIDER;
    }

    public static ReplayCacheDir getCurrent() {
        // With no provider set, this throws when isDebug reports true and otherwise falls back to
        // the default.
        if (currentProvider == null) {
            if (LiveAndroid.getSupports().isDebug()) {
                throw new RuntimeException("init first");
            }
            return DEFAULT_PROVIDER;
        }
        return currentProvider;
    }

    protected abstract File getBaseDir() throws IOException;

    private File createDir(int episodeId) throws IOException {
        File replayDir = null;
        File base = getBaseDir();
        replayDir = new File(base, String.valueOf(episodeId));
        // The result of mkdirs is not used; existence is tested again instead, which also accepts
        // a folder made by another caller in between.
        if (!replayDir.exists()) replayDir.mkdirs();
        if (!replayDir.exists()) {
            throw new IOException("create cache dir failed : " + replayDir.getAbsolutePath());
        }
        return replayDir;
    }

    /**
     * Creates the episode folder even when the caller only wants a path to read.
     */
    public String getPath(int episodeId, String hashInfo) {
        return resolvePath(episodeId, hashInfo);
    }

    private String resolvePath(int episodeId, String hashId) {

        // Invalid input and a folder that cannot be created both give "". Base "/c/replay",
        // episode 7 and hash "abc" give "/c/replay/7/abc".
        if (episodeId < 0 || TextUtils.isEmpty(hashId)) {//参数非法时返回空路径
            return "";
        }

        File replayFileDir = null;
        try {
            replayFileDir = createDir(episodeId);
        } catch (IOException e) {
            AppLog.logErrorWithThrowable("createReplayDirFail", e);
            return "";
        }

        return new File(replayFileDir, hashId).getAbsolutePath();
    }
}
