/*
 * Downloads one episode's replay for offline playback as a background task. It picks a compatible
 * replay version, fetches and stores the replay metadata, and saves optional side data such as
 * exercises, votes, ranks, ballot cards and reward rankings. It then starts a resource downloader
 * and fetches the media chunks in the same pass. Setup and chunk steps abort the task through
 * DownloadException, while side-data requests only log their failures. Success needs two signals
 * in either order, the chunk phase finishing on the main thread and the resource downloader
 * completing; only then is the data version file written and the listener told.
 */
package com.vallenix.tutor.live.replay;

import android.support.annotation.MainThread;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.common.data.course.EpisodeCategory;
import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.data.ExerciseType;
import com.vallenix.tutor.live.data.ballot.VoteInfo;
import com.vallenix.tutor.live.data.question.Exercise;
import com.vallenix.tutor.live.data.question.solution.QuestionWithSolution;
import com.vallenix.tutor.live.data.replay.OSSToken;
import com.vallenix.tutor.live.helper.AvatarHelper;
import com.vallenix.tutor.live.network.api.BallotApi;
import com.vallenix.tutor.live.network.api.BallotCardApi;
import com.vallenix.tutor.live.network.api.LectureExerciseApi;
import com.vallenix.tutor.live.network.api.ReplayApi;
import com.vallenix.tutor.live.network.api.RewardApi;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.ResponseBody;
import okhttp3.internal.framed.StreamResetException;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Response;

import android.util.Base64;
import unnamed.BaseAsyncTask;
import unnamed.EventLogger;
import unnamed.FileUtils;
import unnamed.FrogLogs;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.AppLogger;
import unnamed.Logger;
import unnamed.OfflineStorage;
import unnamed.OssChunkDownloader;
import unnamed.ProgressListener;
import unnamed.ProgressResponseBody;
import unnamed.ReplayVersionHelper;
import unnamed.ResourceDownloadConfig;
import unnamed.ResourceDownloader;
import unnamed.StringUtils;

@SuppressWarnings("WeakerAccess")
public class ReplayOfflineDownloadTask extends BaseAsyncTask<Object, Long, Boolean> {
    private static Logger logger = Logger.of("repalyOfflineDownloadTask");

    /**
     * Pairs the error category given to the listener with a message that only goes to the logs.
     * Whichever Error was stored last in the error field decides what onDownloadFail receives.
     */
    class Error extends BaseData {
        private LiveAndroid.ErrorType errorType;
        private String errorMsg;

        public Error(LiveAndroid.ErrorType errorType, String errorMsg) {
            this.errorType = errorType;
            this.errorMsg = errorMsg;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public LiveAndroid.ErrorType getErrorType() {
            return errorType;
        }
    }

    /**
     * Carries an Error out of the download steps. download() copies it into the error field, and
     * its message is the Error's message, so the same text is logged.
     */
    static class DownloadException extends Exception {
        private Error error;

        public static DownloadException create(Error error) {
            return new DownloadException(error);
        }

        private DownloadException(Error error) {
            super(error.errorMsg);
            this.error = error;
        }
    }

    private OfflineStorage storage;
    private ReplayApi replayApi;
    private LiveAndroid.ReplayDownloadListener listener;
    private ResourceDownloader.Listener resourceListener;

    /**
     * Bytes present on disk for chunks and for resources. initProgress seeds them from existing
     * files and the two listeners grow them. Their sum is the downloaded size reported to the
     * listener.
     */
    private AtomicLong chunkBytes;
    private AtomicLong resourceBytes;
    private ProgressListener progressListener;

    private int episodeId;
    /**
     * totalProgress counts only bytes received in this run and is reset after success.
     * lastChunkProgress holds the last cumulative value seen for the current chunk response, so
     * that only differences are counted.
     */
    private long totalProgress, lastChunkProgress, lastResourceProgress;
    private ResourceDownloader resourceDownloader;
    private Error error;
    /**
     * readyToPersist is set when the resource downloader completes, and succeeded is set when the
     * chunk phase succeeds. saveDataVersion acts only once both are true.
     */
    private boolean readyToPersist;
    /**
     * False when the OSS client could not be built; every chunk then comes through the replay API.
     */
    private boolean ossReady;
    private boolean succeeded;
    private boolean slimMode;
    private EpisodeCategory category;
    private EpisodeReplayInfo replayInfo;
    private EventLogger eventLogger;
    private OssChunkDownloader ossClient;

    /**
     * Downloads the replay of the episode (only its user data and audio when slim) into the
     * offline storage; the listener hears start, progress, success and failure on the main thread.
     */
    public ReplayOfflineDownloadTask(int episodeId, EpisodeCategory category, boolean slimMode,
                                     LiveAndroid.ReplayDownloadListener listener) throws IOException {
        this.episodeId = episodeId;
        this.category = category;
        this.slimMode = slimMode;
        this.listener = listener;
        this.storage = OfflineStorage.getDefault();
        this.replayApi = new ReplayApi();
        this.eventLogger = FrogLogs.createLogger("replayOfflineDownload");
        this.chunkBytes = new AtomicLong();
        this.resourceBytes = new AtomicLong();
        this.progressListener = new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                // The body listener reports a running total per response, so only the delta since
                // the previous call is added. Resetting to 0 on done makes the next chunk start
                // fresh. Example: callbacks at 4096, 8192 and then done at 10000 add 4096, 4096
                // and 1808.
                long bytes = progress - lastChunkProgress;
                lastChunkProgress = done ? 0 : progress;
                addProgress(chunkBytes, bytes);
            }
        };
        this.resourceListener = new ResourceDownloader.Listener() {
            @Override
            public void onProgress(long bytes) {
                addProgress(resourceBytes, bytes);
            }

            @Override
            public void onComplete() {
                // Only marks the resource side as finished; saveDataVersion does nothing until the
                // chunk phase has also succeeded.
                readyToPersist = true;
                saveDataVersion();
            }

            @Override
            public void onFail(LiveAndroid.ErrorType errorType) {
                // Fails a task whose chunks are done; a running one is cancelled.
                error = new Error(errorType, "resourceDownloadFail");
                // The error set above is reported only on the FINISHED path. While the task is
                // still running, cancellation is requested instead, and checkCancelled notices it
                // between steps and after each chunk.
                if (getStatus() == Status.FINISHED) {
                    handleResult(false);
                } else {
                    cancel(false);
                }
            }
        };
    }

    /**
     * Synchronized so the counters, totalProgress and the published triple stay consistent if
     * chunk and resource progress are reported at the same time. It publishes downloaded bytes,
     * expected size and this run's bytes, in that order.
     */
    private synchronized void addProgress(AtomicLong counter, long bytes) {
        counter.addAndGet(bytes);
        totalProgress += bytes;
        publishProgress(chunkBytes.get() + resourceBytes.get(), getExpectedSize(), totalProgress);
    }

    @Override
    protected final void onPreExecute() {
        if (listener != null) {
            listener.onDownloadStart(episodeId);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final Boolean runInBackground(Object... params) {
        return download(params);
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        handleResult(result);
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        reportProgress(values);
    }

    /**
     * Stops the resource downloader too, so no resource work continues after the listener has
     * heard taskCancelled.
     */
    @Override
    protected final void onCancelled() {
        stopResourceDownload();
        if (listener != null) {
            listener.onDownloadFail(episodeId, LiveAndroid.ErrorType.taskCancelled);
        }
    }

    private void stopResourceDownload() {
        if (resourceDownloader != null) {
            resourceDownloader.cancel();
        }
    }

    /**
     * The values are, in order: bytes already downloaded, expected size and bytes received in this
     * run, as built by addProgress and initProgress.
     */
    protected final void reportProgress(Long... values) {
        if (listener != null) {
            listener.onDownloadProgress(episodeId, values[0], values[1], values[2]);
        }
    }

    /**
     * The order is required. The version selects which replay info is fetched, and every later
     * step reads replayInfo. initProgress seeds the counters before the resource listener can add
     * to them, and the resource download starts before the chunk loop so both run together.
     * Returning true means only that the chunks are done; resources may still be downloading.
     */
    protected final Boolean download(Object... params) {
        try {
            int version = fetchCompatibleVersion();
            prepareDownload(version);
            initOss();
            downloadExercises();
            downloadVoteInfo();
            downloadExerciseRanks();
            // Small-category episodes also get the episode avatar, ballot cards and reward
            // ranking. All three log their failures instead of aborting.
            if (category == EpisodeCategory.small) {
                saveEpisodeId();
                downloadSmallBallotCards();
                downloadSmallRewardRanking();
            }
            if (null != replayInfo.getTraceUserIds()) {
                saveTraceUserIds(replayInfo.getTraceUserIds());
            }
            initProgress();
            startResourceDownload();
            downloadChunks();

            return true;
        } catch (DownloadException de) {
            error = de.error;
            AppLogger.error(de.getMessage());
        } catch (IOException e) {
            error = new Error(LiveAndroid.ErrorType.networkError, e.getMessage());
            AppLogger.error(e.getMessage());
        } catch (Exception e) {
            error = new Error(LiveAndroid.ErrorType.unknown, e.getMessage());
            AppLogger.error(e.getMessage());
            // In debug mode an unexpected exception is rethrown to stop the task loudly. Otherwise
            // it becomes an unknown error and false is returned.
            if (LiveAndroid.getConfig().isDebugMode()) {
                throw new RuntimeException("replayOffineDownloadFail");
            }
        }
        return false;
    }

    /**
     * Called from onPostExecute and from the resource listener's onFail. On failure the resource
     * downloader is stopped and the stored error is reported. If no error was recorded, it falls
     * back to unknown with an empty message. Without a listener nothing is logged.
     */
    protected final void handleResult(Boolean result) {
        if (result != null && result) {
            onDownloadSuccess();
        } else {
            stopResourceDownload();

            if (listener != null) {
                error = (error == null) ? new Error(LiveAndroid.ErrorType.unknown, "") : error;
                logger.log("downloadFail", "episodeId", episodeId, "errorType", error.getErrorType(), "errorMsg",
                           error.getErrorMsg());
                listener.onDownloadFail(episodeId, error.getErrorType());
            }
        }
    }

    @MainThread
    private void onDownloadSuccess() {
        // Marks the chunk side as done. If the resource downloader already completed, this call
        // writes the data version and reports success.
        succeeded = true;
        saveDataVersion();
    }

    /**
     * Runs only after both phases have finished. A failed write of the version file is logged, yet
     * success is still reported. The progress fields are cleared so the next run starts from zero.
     */
    private void saveDataVersion() {
        if (readyToPersist && succeeded) {
            int dataVersion = replayInfo.getDataVersion();
            //save dataversion
            String dataVerFile = storage.getDataVersionFilePath(episodeId);
            try {
                writeFileAtomically(dataVerFile, String.valueOf(dataVersion).getBytes());
            } catch (DownloadException de) {
                logger.log("saveDataVersionFileFail", de);
            }
            lastChunkProgress = 0;
            lastResourceProgress = 0;
            totalProgress = 0;

            if (listener != null) {
                listener.onDownloadSuccess(episodeId, dataVersion);
            }
        }
    }

    private long getExpectedSize() {
        // Slim mode reports its own smaller expected size, while checkDiskSpace still uses the
        // full offline size.
        return slimMode ? replayInfo.getSlimOfflineSize() : (long) replayInfo.getOfflineSize();
    }

    /**
     * A response that is not exactly 200 logs a metaError event. Only a non-2xx response or an
     * empty body throws, via unwrapResponse. The last entry of the compatible version list is
     * chosen, and an empty list fails with networkError.
     */
    private int fetchCompatibleVersion() throws DownloadException, IOException {
        checkCancelled();
        Response<ReplayApi.ReplayCompatibleInfo> response = replayApi.getReplayVersion(episodeId,
                ReplayVersionHelper.getClientVersion()).execute();
        if (!response.isSuccessful() || response.code() != 200) {
            eventLogger.addExtra("episodeId", episodeId).logEvent("metaError");
        }

        ReplayApi.ReplayCompatibleInfo compatibleInfo = unwrapResponse(response, "getReplayVersion");
        if (compatibleInfo.compatibleVersions.length == 0) {
            throw DownloadException.create(new Error(LiveAndroid.ErrorType.networkError, "noCompatibleVersionsError"));
        }
        return compatibleInfo.compatibleVersions[compatibleInfo.compatibleVersions.length - 1];
    }

    /**
     * deleteDirtyChunks must run before saveMetadata. Both use the same metadata path, and saving
     * first would make the diff compare the new info with itself.
     */
    private void prepareDownload(int serviceVersion) throws DownloadException, IOException {
        checkCancelled();
        fetchReplayInfo(serviceVersion);
        checkDiskSpace();
        deleteDirtyChunks();
        saveMetadata();
    }

    /**
     * A failure here is only logged. downloadChunks then skips OSS and uses the replay API for
     * every chunk.
     */
    private void initOss() {
        OSSToken ossToken = replayInfo.getOSSToken();
        try {
            ossClient = new OssChunkDownloader(ossToken);
            ossReady = true;
        } catch (Exception ex) {
            ossReady = false;
            logger.error("Init OSS failed: " + ex.toString());
        }
    }

    private void fetchReplayInfo(int serviceVersion) throws DownloadException, IOException {
        Response<EpisodeReplayInfo> replayResponse = replayApi.getReplayInfo(episodeId, serviceVersion).execute();

        if (!replayResponse.isSuccessful() || replayResponse.code() != 200) {
            eventLogger.addExtra("episodeId", episodeId).logEvent("metaError");
        }

        replayInfo = unwrapResponse(replayResponse, "fetchReplayInfo");
    }

    /**
     * Requires the full offline size plus a 10 MiB margin even in slim mode. Example: a 200 MiB
     * replay needs 210 MiB free, otherwise the task fails with fullDiskError.
     */
    private void checkDiskSpace() throws DownloadException {
        long expectedTotalSize = (long) replayInfo.getOfflineSize();
        long padding = 10 * 1024 * 1024;
        if (!storage.hasEnoughSpace(expectedTotalSize + padding)) {
            throw DownloadException.create(new Error(LiveAndroid.ErrorType.fullDiskError, "notEnoughSpaceError"));
        }
    }

    /**
     * Reads metadata left by an earlier download of the same episode and data version. It deletes
     * the chunk files that checkOutDirtyChunksByDiff reports as changed. With no earlier file,
     * null is passed as the old info. Deletion results are ignored.
     */
    private void deleteDirtyChunks() {
        //find previous meta
        byte[] oldMetaData = storage.readFile(storage.getMetaFilePath(replayInfo.getId(),
                replayInfo.getDataVersion()));

        EpisodeReplayInfo oldEpisodeReplayInfo = (oldMetaData == null) ? null : JsonUtils
                .fromJson(new String(oldMetaData), EpisodeReplayInfo.class);
        //find dirty chunks
        Iterable<EpisodeReplayInfo.Chunk> dirtyChunks = replayInfo
                .checkOutDirtyChunksByDiff(oldEpisodeReplayInfo);
        for (EpisodeReplayInfo.Chunk chunk : dirtyChunks) {
            File dirtyfile = new File(storage.getChunkFilePath(chunk.getEpisodeId(), chunk.getDataVersion(),
                                                chunk.getType(), chunk.getIndex()));
            dirtyfile.delete();
        }
    }

    /**
     * The replay info is stored as JSON, while the media info field is Base64-decoded before it is
     * written as raw bytes.
     */
    private void saveMetadata() throws DownloadException {
        writeFileAtomically(storage.getMetaFilePath(replayInfo.getId(), replayInfo.getDataVersion()),
                            JsonUtils.toJson(replayInfo).getBytes());
        writeFileAtomically(storage.getMediaInfoFilePath(replayInfo.getId(), replayInfo.getDataVersion()),
                            Base64.decode(replayInfo.getMediaInfo(), Base64.DEFAULT));
    }

    /**
     * Runs only for large categories whose data version supports votes. Request or write failures
     * are logged and the download continues.
     */
    private void downloadVoteInfo() throws DownloadException {
        checkCancelled();
        boolean needDownload = ReplayVersionHelper.supportsVote(replayInfo.getDataVersion())
                && isBallotCategory(category);
        if (needDownload) {
            try {
                Response<VoteInfo> voteInfo = new BallotApi().fetchAllVotes(
                        replayInfo.getId()).execute();
                VoteInfo data = unwrapResponse(voteInfo, "createVoteInfo");

                writeFileAtomically(
                        storage.getVoteInfoFilePath(replayInfo.getId(), replayInfo.getDataVersion()), JsonUtils
                                .toJson(data).getBytes());
            } catch (DownloadException | IOException e) {
                eventLogger.addExtra("episodeId", episodeId).logEvent("httpServerError");
                logger.log("loadVoteInfoError", e);
            }
        }
    }

    /**
     * The exercise file is written before the questions are requested, so a failed question
     * request leaves the exercise file in place. Failures are logged, not fatal.
     */
    private void downloadExercises() throws DownloadException {
        checkCancelled();
        if (ReplayVersionHelper.supportsExercise(replayInfo.getDataVersion()) && isLargeCategory(category)) {
            LectureExerciseApi api = new LectureExerciseApi();
            try {
                Response<Exercise> createExerciseResponse = api.createExercise(replayInfo.getId(),
                                                                                ExerciseType.INCLASS).execute();

                Exercise exercise = unwrapResponse(createExerciseResponse, "createExercise");

                writeFileAtomically(storage.getExerciseFilePath(replayInfo.getId(), replayInfo.getDataVersion()),
                                    JsonUtils.toJson(exercise).getBytes());

                Response<QuestionWithSolution[]> getQuestionsResponse = api.getQuestionsByIds(episodeId, exercise
                        .getSheet()
                        .getQuestionIds()).execute();
                QuestionWithSolution[] solutions = unwrapResponse(getQuestionsResponse, "getQuestions");
                writeFileAtomically(storage.getQuestionsFilePath(replayInfo.getId(), replayInfo.getDataVersion()),
                                    JsonUtils.toJson(solutions).getBytes());
            } catch (DownloadException | IOException e) {
                eventLogger.addExtra("episodeId", episodeId).logEvent("httpServerError");
                logger.log("loadExerciseAndQuestionsError", e);
            }
        }
    }

    /**
     * Skipped when the replay lists no rank ids. Request or write failures are logged without
     * aborting.
     */
    private void downloadExerciseRanks() {
        List<Long> ids = replayInfo.getExerciseRankIds();
        if (null != ids && !ids.isEmpty()) {
            try {
                LectureExerciseApi api = new LectureExerciseApi();
                List ranks = unwrapResponse(api.getExerciseRankByIds(episodeId, ids).execute(),
                                            "downloadExerciseRank");
                writeFileAtomically(storage.getExerciseRankFilePath(episodeId, replayInfo.getDataVersion()),
                                    JsonUtils.toJson(ranks).getBytes());
            } catch (DownloadException | IOException e) {
                eventLogger.addExtra("episodeId", episodeId).logEvent("httpServerError");
                logger.log("downloadExerciseRanks", e);
            }
        } else {
            AppLogger.info("no ranks ids");
        }
    }

    /**
     * Counting files already on disk lets a resumed download start from its earlier progress
     * instead of zero. This run's bytes are published as 0.
     */
    private void initProgress() throws DownloadException {
        checkCancelled();
        resourceBytes.set(0);
        chunkBytes.set(0);
        chunkBytes.addAndGet(getDownloadedChunkBytes());
        resourceBytes.addAndGet(getDownloadedResourceBytes());
        publishProgress(chunkBytes.get() + resourceBytes.get(), getExpectedSize(), (long) 0);
    }

    private void downloadChunks() throws DownloadException, IOException {
        for (EpisodeReplayInfo.Chunk chunk : replayInfo.toChunkIterable(slimMode)) {
            File chunkfile = new File(storage.getChunkFilePath(chunk.getEpisodeId(), chunk.getDataVersion(),
                                                chunk.getType(), chunk.getIndex()));
            //md5 check
            if (!((!chunkfile.exists()) || (!chunk.verify(new FileInputStream(chunkfile))))) {
                continue;
            }
            // first try to download from oss
            Response<ResponseBody> response = null;
            // The OSS downloader is tried first. A null response, or no OSS client at all, falls
            // back to the replay API.
            if (ossReady) {
                response = ossClient.downloadChunk(
                        episodeId,
                        replayInfo.getDataVersion(),
                        replayInfo.getLivecastTimestamp(),
                        chunk.getType(),
                        chunk.getIndex());
            }
            // otherwise download through the replay api
            if (null == response) {
                response = replayApi.getChunkData(chunk).execute();
            }
            // A non-2xx response or an empty body throws from unwrapResponse and aborts the whole
            // download, unlike the side-data steps.
            writeChunkToFile(unwrapResponse(response, "downloadChunkData"), chunkfile);
            // A chunk that fails verification after download is deleted and the task fails with
            // fileVerifyError. The next attempt will fetch that chunk again.
            if (!chunk.verify(new FileInputStream(chunkfile))) {
                FileUtils.delete(chunkfile.getPath());
                throw DownloadException.create(new Error(LiveAndroid.ErrorType.fileVerifyError, "md5Fail"));
            }

            // Checking after each chunk lets a cancel stop the loop between chunks without cutting
            // a write short.
            checkCancelled();
        }
    }

    private void writeChunkToFile(ResponseBody body, File file) throws
                                                                EOFException,
                                                                FileNotFoundException,
                                                                InterruptedIOException,
                                                                ProtocolException,
                                                                StreamResetException,
                                                                IOException {
        // The wrapper reports bytes to progressListener as the source is read. The nested finally
        // closes the original body even if closing the sink throws.
        ResponseBody progressBody = new ProgressResponseBody(body, progressListener);
        BufferedSink output = null;
        try {
            output = Okio.buffer(Okio.sink(file));
            output.writeAll(progressBody.source());
            output.flush();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } finally {
                body.close();
            }
        }
    }

    /**
     * Passes every resource id from the replay info to the downloader, which reports through
     * resourceListener. The chunk loop runs once start returns.
     */
    private void startResourceDownload() {
        ArrayList<String> uuids = new ArrayList<>();
        for (EpisodeReplayInfo.ResourceRef ref : replayInfo.toResourceIterable()) {
            uuids.add(ref.getResourceId());
        }

        resourceDownloader = new ResourceDownloader(episodeId, category, uuids, ResourceDownloadConfig.getDefault(),
                                       resourceListener);
        resourceDownloader.start();
    }

    /**
     * Sums the sizes of chunk files already present for the chosen mode. Missing files add
     * nothing.
     */
    private long getDownloadedChunkBytes() {
        long bytes = 0;
        for (EpisodeReplayInfo.Chunk chunk : replayInfo.toChunkIterable(slimMode)) {
            File chunkfile = new File(
                    storage.getChunkFilePath(chunk.getEpisodeId(), chunk.getDataVersion(),
                              chunk.getType(), chunk.getIndex()));

            if (chunkfile.exists()) {
                bytes += chunkfile.length();
            }
        }
        return bytes;
    }

    /**
     * Same sum for resource files, across all resources listed in the replay info.
     */
    private long getDownloadedResourceBytes() {
        long bytes = 0;
        for (EpisodeReplayInfo.ResourceRef ref : replayInfo.toResourceIterable()) {
            File file = new File(storage.getResourceFilePath(ref.getEpisodeId(), ref.getResourceId()));
            if (file.exists()) {
                bytes += file.length();
            }
        }
        return bytes;
    }

    /**
     * Throws taskCancelled so a cancelled task leaves download() at the next checkpoint.
     */
    private void checkCancelled() throws DownloadException {
        if (isCancelled()) {
            throw DownloadException.create(new Error(LiveAndroid.ErrorType.taskCancelled, "downloadTaskCancelled"));
        }
    }

    private boolean isLargeCategory(EpisodeCategory c) {
        return c == EpisodeCategory.lecture || c == EpisodeCategory.season || c == EpisodeCategory.lesson;
    }

    /**
     * Ballot data is fetched for exactly the large categories: lecture, season and lesson.
     */
    private boolean isBallotCategory(EpisodeCategory c) {
        return isLargeCategory(c);
    }

    /**
     * Creates the episode's avatar directory if needed and passes the ids joined by commas.
     * Example: [3, 7] becomes "3,7".
     */
    private void saveTraceUserIds(List<Integer> traceUserIds) {
        File traceUserIdDir = new File(storage.getAvatarDirPath(episodeId));
        if (!traceUserIdDir.exists()) {
            traceUserIdDir.mkdirs();
        }
        AvatarHelper.downloadStudentAvatar(traceUserIdDir, StringUtils.join(traceUserIds, ","));
    }

    /**
     * Uses the same avatar directory as saveTraceUserIds and downloads the episode's avatar into
     * it.
     */
    private void saveEpisodeId() {
        File traceUserIdDir = new File(storage.getAvatarDirPath(episodeId));
        if (!traceUserIdDir.exists()) {
            traceUserIdDir.mkdirs();
        }
        AvatarHelper.downloadEpisodeAvatar(traceUserIdDir, episodeId);
    }

    /**
     * Failures are logged and counted as httpServerError; the download carries on.
     */
    private void downloadSmallBallotCards() {
        try {
            BallotCardApi api = new BallotCardApi();
            List cards = unwrapResponse(api.getAnswerWithStatisticList(episodeId).execute(),
                                        "downloadSmallBallotCardData");
            writeFileAtomically(storage.getBallotCardFilePath(episodeId, replayInfo.getDataVersion()),
                                JsonUtils.toJson(cards).getBytes());
        } catch (DownloadException | IOException e) {
            logger.log("downloadSmallRewardRankingData", e);
            eventLogger.addExtra("episodeId", episodeId).logEvent("httpServerError");
        }
    }
    /**
     * Like the ballot cards, a failure here is logged and does not stop the download.
     */
    private void downloadSmallRewardRanking() {
        try {
            RewardApi api = new RewardApi();
            List rankingList = unwrapResponse(api.getRankingList(episodeId).execute(),
                                              "downloadSmallRewardRankingData");
            writeFileAtomically(storage.getRewardRankingFilePath(episodeId, replayInfo.getDataVersion()),
                                JsonUtils.toJson(rankingList).getBytes());
        } catch (DownloadException | IOException e) {
            logger.log("downloadSmallRewardRankingData", e);
            eventLogger.addExtra("episodeId", episodeId).logEvent("httpServerError");
        }
    }

    /**
     * A non-2xx response fails as networkError with the name and code, e.g.
     * "getQuestions:ResponseCode:404". A 2xx response with no body fails as
     * "getQuestions:parseError".
     */
    private <T> T unwrapResponse(Response<T> resp, String errorMsg) throws DownloadException {
        if (!resp.isSuccessful()) {
            throw DownloadException.create(new Error(LiveAndroid.ErrorType.networkError,
                    errorMsg + ":" + "ResponseCode:" + resp.code()));
        }

        T data = resp.body();
        if (data == null) {
            throw DownloadException.create(new Error(LiveAndroid.ErrorType.networkError, errorMsg + ":parseError"));
        }
        return data;
    }

    /**
     * The target is deleted first, the data is written to path plus ".offline.tmp", and that file
     * is renamed into place. Between the delete and the rename no file exists at the path. A write
     * or rename failure throws fileOpsError.
     */
    private void writeFileAtomically(String path, byte[] data) throws DownloadException {
        File file = new File(path);
        //noinspection ResultOfMethodCallIgnored
        file.delete();
        File tmpfile = new File(path + ".offline.tmp");

        try {
            FileUtils.write(tmpfile, data);
        } catch (IOException e) {

            throw DownloadException.create(new Error(LiveAndroid.ErrorType.fileOpsError, e.getMessage()));
        }

        if (!tmpfile.renameTo(file)) {
            throw DownloadException.create(new Error(LiveAndroid.ErrorType.fileOpsError, "renameFail:" + path));
        }
    }
}
