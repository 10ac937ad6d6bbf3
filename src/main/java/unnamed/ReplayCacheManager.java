package unnamed;

import com.vallenix.tutor.live.common.data.course.Episode;

import java.io.File;
import java.io.IOException;

/**
 * The downloaded (offline) replays of one storage: the data version a download finished with, and
 * removing a download. The teacher's sample (solution) replays are kept apart from the lessons'.
 */
public class ReplayCacheManager {
    private final String dirName;

    private ReplayCacheManager(String dirName) {
        this.dirName = dirName;
    }

    public static ReplayCacheManager getDefaultInstance() {
        return new ReplayCacheManager("offlineReplay");
    }

    public static ReplayCacheManager getSolutionInstance() {
        return new ReplayCacheManager("solutionReplay");
    }

    public OfflineStorage getStorage() throws IOException {
        return new OfflineStorage(LiveCacheDirs.getSubDir(dirName));
    }

    /**
     * The data version saved when the episode's download finished; 0 when there is none or it
     * can't be read.
     */
    public int getCachedVersion(int episodeId) {
        try {
            byte[] data = getStorage().readFile(getStorage().getDataVersionFilePath(episodeId));
            return data == null ? 0 : Integer.parseInt(new String(data, "UTF-8").trim());
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }

    public void deleteCache(Episode episode) throws IOException {
        File dir = new File(getStorage().getDataVersionFilePath(episode.id)).getParentFile();
        FileUtils.deleteRecursively(dir);
        if (dir.exists()) {
            throw new IOException("delete cache failed : " + dir.getAbsolutePath());
        }
    }
}
