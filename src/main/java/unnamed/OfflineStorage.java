/*
 * Maps an episode, its data version and a file kind to an absolute path under one base folder. It
 * also reads whole files back and checks free space. Each path getter except getAvatarDirPath
 * first creates the folder the file goes in, so callers can open the returned path for writing at
 * once. Example: base/12/3/meta.json for episode 12, data version 3.
 */
package unnamed;

import com.vallenix.tutor.live.common.data.episode.ReplayDataType;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Where a downloaded replay is kept: base/episodeId/dataVersion/... for its data and chunks,
 * base/episodeId for what belongs to the episode (data version, resource PDFs, avatars). Each path's
 * folder is made when the path is asked for.
 */
public class OfflineStorage {
    private final File base;

    public OfflineStorage(File base) {
        this.base = base;
    }

    public static OfflineStorage getDefault() throws IOException {
        return new OfflineStorage(LiveCacheDirs.getSubDir("offlineReplay"));
    }

    /**
     * mkdirs is called on every request and its result is not checked. If the folder already
     * exists or cannot be made, the path is still returned.
     */
    private String path(File dir, String name) {
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    private File episodeDir(int episodeId) {
        return new File(base, String.valueOf(episodeId));
    }

    private File versionDir(int episodeId, int dataVersion) {
        return new File(episodeDir(episodeId), String.valueOf(dataVersion));
    }

    public boolean hasEnoughSpace(long bytes) {
        // getUsableSpace gives 0 for a path that does not exist, so the folder is made first to
        // keep a fresh install from reading as full.
        base.mkdirs();
        return base.getUsableSpace() >= bytes;
    }

    /**
     * The file's bytes, or null when there is no such file or it can't be read.
     */
    public byte[] readFile(String path) {
        File file = new File(path);
        // A missing path or a directory gives null instead of an exception.
        if (!file.isFile()) {
            return null;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // The buffer is sized to the file's length at open time. An empty file gives an empty
            // array, not null.
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public String getDataVersionFilePath(int episodeId) {
        return path(episodeDir(episodeId), "dataVersion");
    }

    public String getMetaFilePath(int episodeId, int dataVersion) {
        return path(versionDir(episodeId, dataVersion), "meta.json");
    }

    public String getMediaInfoFilePath(int episodeId, int dataVersion) {
        return path(versionDir(episodeId, dataVersion), "mediaInfo");
    }

    public String getChunkFilePath(int episodeId, int dataVersion, ReplayDataType type, int index) {
        // Chunks go in one subfolder per data type, named by the type's URL key, with the chunk
        // index as the file name, e.g. base/12/3/<url key>/0.
        return path(new File(versionDir(episodeId, dataVersion), type.getUrlKey()), String.valueOf(index));
    }

    public String getVoteInfoFilePath(int episodeId, int dataVersion) {
        return path(versionDir(episodeId, dataVersion), "votes.json");
    }

    public String getExerciseFilePath(int episodeId, int dataVersion) {
        return path(versionDir(episodeId, dataVersion), "exercise.json");
    }

    public String getQuestionsFilePath(int episodeId, int dataVersion) {
        return path(versionDir(episodeId, dataVersion), "questions.json");
    }

    public String getExerciseRankFilePath(int episodeId, int dataVersion) {
        return path(versionDir(episodeId, dataVersion), "exerciseRanks.json");
    }

    public String getBallotCardFilePath(int episodeId, int dataVersion) {
        return path(versionDir(episodeId, dataVersion), "ballotCards.json");
    }

    public String getRewardRankingFilePath(int episodeId, int dataVersion) {
        return path(versionDir(episodeId, dataVersion), "rewardRankings.json");
    }

    public String getResourceFilePath(int episodeId, String resourceId) {
        // Resource PDFs sit under the episode folder rather than a version folder, so they are
        // shared by every data version.
        return path(new File(episodeDir(episodeId), "resources"), resourceId + ".pdf");
    }

    public String getAvatarDirPath(int episodeId) {
        // Unlike the other getters, this one does not create the folder.
        return new File(episodeDir(episodeId), "avatars").getAbsolutePath();
    }
}
