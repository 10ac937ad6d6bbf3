/*
 * Schedules and runs keynote file downloads by priority. Task groups wait in per-priority lists.
 * Each add or remove resets the CDN helper and calls scheduleNext, which starts a DownloadTask for
 * the head of the highest-priority list whose head is ready. Tasks are queued on a one-thread
 * executor, so they run one after another. A task first reuses a valid local file. Otherwise it
 * tries the server-provided URL list in order, or builds an origin or CDN URL, where CDN failures
 * fall back through retryWithOrigin. It then writes to a temporary file, checks the MD5, renames
 * and converts the result. Finally onResult informs the listener and, if this is still the current
 * task, schedules the next one.
 */
package com.vallenix.tutor.live.keynote;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.frog.TStat;
import com.vallenix.tutor.live.helper.CDNHelper;
import com.vallenix.tutor.live.network.api.KeynoteApi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.CdnProvider;
import unnamed.DownloadStat;
import unnamed.FileUtils;
import unnamed.KeynoteConverter;
import unnamed.EventLogger;
import unnamed.KeynoteUrls;
import unnamed.AppLogger;
import unnamed.FrogLogs;
import unnamed.Md5Utils;
import unnamed.NetworkUtils;
import unnamed.ProgressResponseBody;
import unnamed.ProgressTracker;
import unnamed.ProgressTrackerImpl;

public class KeynoteDownloadManager {

	/**
	 * Index 0 of each list is the only group scheduleNext considers for that priority.
	 */
	private static final Map<PRIORITY, List<TaskGroup>> taskGroupsByPriority = new HashMap<>();
	private static DownloadTask currentTask;
	private static KeynoteApi keynoteApi = new KeynoteApi();

	/**
	 * Null means the URL list has not been fetched yet. An empty list means it was fetched but
	 * gave nothing or failed, so fetchServerUrls does not ask again.
	 */
	private static volatile List<String> fallbackServerUrls;
	private static EventLogger logger = FrogLogs.createLogger("keynoteManager");

	/**
	 * A single thread makes queued downloads run strictly one at a time.
	 */
	private static final Executor downloadExecutor = Executors.newFixedThreadPool(1);

	private static CdnProvider cdnHelper = new CDNHelper();

	public static synchronized void removeTaskGroup(@NonNull TaskGroup taskGroup) {
		AppLogger.debug("removeTaskGroup:" + taskGroup.getId());
		// Removal matches by equals. The CDN helper is reset and scheduling rerun even when the
		// group was not queued.
		List<TaskGroup> taskGroups = taskGroupsByPriority.get(taskGroup.priority);
		if (taskGroups != null && taskGroups.contains(taskGroup)) {
			taskGroups.remove(taskGroup);
		}
		if (cdnHelper != null) {
			cdnHelper.reset();
		}
		scheduleNext();
	}

	public static synchronized void addTaskGroup(@NonNull TaskGroup taskGroup) {
		AppLogger.debug("addTaskGroup:" + taskGroup.getId());
		List<TaskGroup> taskGroups = taskGroupsByPriority.get(taskGroup.priority);
		if (taskGroups == null) {
			taskGroups = new ArrayList<>();
			taskGroupsByPriority.put(taskGroup.priority, taskGroups);
		}
		// The UI list holds at most one group: with [A] queued, adding B gives [B], and adding B
		// again leaves it unchanged.
		if (PRIORITY.UI == taskGroup.priority) {
			if (!taskGroups.contains(taskGroup)) {
				taskGroups.clear();
				taskGroups.add(taskGroup);
			}
		} else {
			// Other priorities are last-in-first-out: with [A, B] queued, adding B gives [B, A],
			// and adding a new C gives [C, B, A].
			if (taskGroups.contains(taskGroup)) {
				taskGroups.remove(taskGroup);
				taskGroups.add(0, taskGroup);
			} else {
				taskGroups.add(0, taskGroup);
			}
		}
		if (cdnHelper != null) {
			cdnHelper.reset();
		}
		scheduleNext();
	}

	private synchronized static void scheduleNext() {
		AppLogger.debug("reScheduleTask");
		TaskGroup readyTaskGroup = null;
		// Only each list's head is checked. If the UI head is not ready, a ready NORMAL head
		// starts even when a later UI group is ready.
		for (PRIORITY priority : new PRIORITY[] { PRIORITY.UI, PRIORITY.NORMAL, PRIORITY.BACKGROUND }) {
			List<TaskGroup> taskGroups = taskGroupsByPriority.get(priority);
			if (taskGroups == null || taskGroups.isEmpty()) {
				continue;
			}
			if (taskGroups.get(0).isReady()) {
				readyTaskGroup = taskGroups.get(0);
				break;
			}
		}
		if (readyTaskGroup == null) {
			AppLogger.debug("noTaskToStart");
			return;
		}
		DownloadParams downloadParams = readyTaskGroup.createParams();
		// A group that is ready but returns null params starts nothing, and nothing else is tried
		// in this pass.
		if (downloadParams != null) {
			currentTask = new DownloadTask();
			AppLogger.debug("start:" + readyTaskGroup.getId());
			currentTask.executeOnExecutor(downloadExecutor, downloadParams);
		}
	}

	/**
	 * doInBackground runs the whole download on the executor thread, and onPostExecute delivers
	 * the result on the main thread.
	 */
	public static class DownloadTask extends AsyncTask<DownloadParams, Integer, Boolean> {
        private String resourceId;

        private String localPath; // 下载文件存储路径
        private DownloadParams params;
        /**
         * Holds resource ids whose last download failed MD5, so a later validation is logged as a
         * back-to-origin attempt.
         */
        private Set<String> failedResourceIds = new HashSet<>(); // md5校验失败的资源id列表
        /**
         * The last URL requested. renameAndConvert uses it to attribute the final stat.
         */
        private String currentUrl;

        /**
         * Set only for a DownloadException, so other throwables leave it null and produce no
         * failure callback.
         */
        private DownloadException error;

        private DownloadTask() {}

        /**
         * Null until initParams runs in the background.
         */
        public static DownloadParams getParams(DownloadTask task) {
            return task.params;
        }

		public String getResourceId() {
            return resourceId;
        }

        private final ProgressTracker progressTracker = new ProgressTrackerImpl(this, 1024 * 50L);

        @Override
        protected Boolean doInBackground(DownloadParams... paramsArray) {
            return download(paramsArray);
        }

        /**
         * AsyncTask skips onPostExecute for a cancelled task, so a cancelled task neither notifies
         * the listener nor reschedules from here.
         */
        @Override
        protected void onPostExecute(Boolean downloadOk) {
            onResult(downloadOk);
        }

		/**
		 * Returns true only when no exception escaped. Every failure path is reported by throwing
		 * a DownloadException.
		 */
		protected Boolean download(DownloadParams... paramsArray) {
			try {
				initParams(paramsArray);
				AppLogger.debug("startDownload:" + getResourceId());
				fetchServerUrls();
				// The server list, when present, replaces the built origin and CDN URLs. It is
				// iterated from a copy rather than the shared field.
				if (fallbackServerUrls == null || fallbackServerUrls.isEmpty()) {
					downloadFromOrigin(getResourceId());
				} else {
					final List<String> urls = new ArrayList<>(fallbackServerUrls);
                    downloadFromUrls(getResourceId(), urls);
				}
			} catch (DownloadException e) {
				error = e;
				AppLogger.debug(String.format("error: %s : %s", e.errorType, e.reason));
				return false;
			} catch (Throwable tr) {
				AppLogger.error("error", tr);
				return false;
			}
			return true;
		}

		private void initParams(DownloadParams... paramsArray) throws DownloadException {
			if (paramsArray == null) {
                throw new DownloadException(LiveAndroid.ErrorType.fileOpsError, "paramsEmpty");
            }
            // Only the first params element is used.
            params = paramsArray[0];
            resourceId = params.getResourceId();
            localPath = params.getLocalPath(resourceId);
            if (localPath == null) {
            	throw new DownloadException(LiveAndroid.ErrorType.fileOpsError, "getDownloadTargetNull");
            }
		}

		/**
		 * Runs a blocking request on the executor thread. A non-empty body is stored, and an empty
		 * body, null response or IOException stores an empty list.
		 */
		private void fetchServerUrls() {
            if (fallbackServerUrls == null) {
                Call<List<String>> getServerUrls = keynoteApi.getServerUrls();
				try {
					Response<List<String>> response = getServerUrls.execute();
					if (response != null && response.body() != null && !response.body().isEmpty()) {
						fallbackServerUrls = response.body();
					} else {
						fallbackServerUrls = new ArrayList<>();
					}
				} catch (IOException e) {
					AppLogger.error(e.toString());
					fallbackServerUrls = new ArrayList<>();
				}
            }
		}

        private void downloadFromUrls(String resourceId, List<String> urls) throws DownloadException {
        	// A usable local copy makes the download unnecessary.
        	if (prepareLocalFile(resourceId)) {
        		return;
        	}
            if (urls == null || urls.isEmpty()) {
                downloadFromOrigin(resourceId);
                return;
            }
            int size = urls.size();
            for (int i = 0; i < size; i++) {
                final String originUrl = urls.get(i);
                if (originUrl == null || originUrl.isEmpty()) {
                    continue;
                }
                // Plain text substitution: template "a/%d/%s" with keynote 12 and resource "r1"
                // becomes "a/12/r1".
                currentUrl = originUrl.replace("%d", String.valueOf(params.getKeynoteId())).replace("%s", resourceId);
                if (params.isRecordStat()) {
                    DownloadStat.recordRequest(resourceId, currentUrl);
                }
                try {
                    final Call<ResponseBody> downloadCall = keynoteApi.fetchKeynote(currentUrl);
                    final Response<ResponseBody> response = downloadCall.execute();
                    if (response.isSuccessful() && response.body() != null) {
                        // Passes fromCdn as false, so an MD5 mismatch here throws instead of
                        // retrying.
                        saveResponse(resourceId, currentUrl, localPath, response.body(), false);
                        return;
                    }
                    // The stat code is the HTTP code, except CONTENT_ERROR for a success without a
                    // body, and for code 0 either NO_NETWORK_ERROR or TIMEOUT_ERROR depending on
                    // connectivity.
                    int code = response.code();
                    if (response.isSuccessful()) {
                        code = TStat.Code.CONTENT_ERROR.getCode();
                    } else if (response.code() == 0 && !NetworkUtils.isNetworkConnected(LiveAndroid.getContext())) {
                        code = TStat.Code.NO_NETWORK_ERROR.getCode();
                    } else if (response.code() == 0) {
                        code = TStat.Code.TIMEOUT_ERROR.getCode();
                    }
                    if (params.isRecordStat()) {
                        DownloadStat.recordResult(resourceId, currentUrl, code);
                    }
                    // Only a failure on the last URL ends the attempt, and earlier failures move
                    // on to the next URL.
                    if (i == size - 1) {
                        throw new DownloadException(LiveAndroid.ErrorType.networkError, "unable to download keynote with server provided urls");
                    }
                    // 使用下一个server地址重新发起请求
                } catch (IOException e) {
                    if (i == size - 1) {
                        throw new DownloadException(LiveAndroid.ErrorType.networkError, e.toString());
                    }
                }
            }
            // Reached when the loop finishes without returning, for example when every URL in
            // [null, ""] is skipped.
            throw new DownloadException(LiveAndroid.ErrorType.networkError, "unable to download keynote with server provided urls");
        }

        private void downloadFromOrigin(String resourceId) throws DownloadException {
        	checkCancelled();
            if (prepareLocalFile(resourceId)) {
                return;
            }
            // The CDN is used only when the params allow it and the helper exists and reports
            // itself available.
            boolean useCdn = params.isUseCdn() && cdnHelper != null && cdnHelper.isAvailable();
            AppLogger.debug("startDownload:" + resourceId + ":useCdn:" + useCdn);
            currentUrl = buildUrl(resourceId, useCdn);
            if (params.isRecordStat()) {
                DownloadStat.recordRequest(resourceId, currentUrl);
            }
            try {
            	final Call<ResponseBody> downloadCall = keynoteApi.fetchKeynote(currentUrl);
                final Response<ResponseBody> response = downloadCall.execute();
                if (response.isSuccessful() && response.body() != null) {
                    saveResponse(resourceId, currentUrl, localPath, response.body(), useCdn);
                } else {
                    int code = response.code();
                    if (response.isSuccessful()) {
                        code = TStat.Code.CONTENT_ERROR.getCode();
                    } else if (response.code() == 0 && !NetworkUtils.isNetworkConnected(LiveAndroid.getContext())) {
                        code = TStat.Code.NO_NETWORK_ERROR.getCode();
                    } else if (response.code() == 0) {
                        code = TStat.Code.TIMEOUT_ERROR.getCode();
                    }
                    if (params.isRecordStat()) {
                        DownloadStat.recordResult(resourceId, currentUrl, code);
                    }
                    // A CDN failure reports the URL and calls this method again. That call
                    // recomputes useCdn from the helper's state after the report.
                    if (useCdn) {
                        retryWithOrigin(resourceId, currentUrl);
                    } else {
                        throw new DownloadException(LiveAndroid.ErrorType.networkError, response.message());
                    }
                }
            } catch (IOException e) {
                if (useCdn) {
                    retryWithOrigin(resourceId, currentUrl);
                } else {
                    throw new DownloadException(LiveAndroid.ErrorType.networkError, e.getMessage());
                }
            }
        }

		/**
		 * Returns true when the result is already usable. An existing file is accepted if its MD5
		 * matches or no ResourceInfo is known, and is then converted. Otherwise an already
		 * converted file is accepted. Anything else deletes the path and returns false.
		 */
		private boolean prepareLocalFile(String resourceId) throws DownloadException {
			// check md5
            KeynoteApi.ResourceInfo resourceInfo = params.getResourceInfo(resourceId);
            boolean localFileExists = FileUtils.exists(localPath);
            String localFileMd5 = localFileExists && resourceInfo != null ? Md5Utils.md5(new File(localPath)) : null;
            boolean localFileMd5Correct = localFileExists && resourceInfo != null ? TextUtils.equals(localFileMd5, resourceInfo.md5) : true;
            if (localFileExists && localFileMd5Correct) {
				AppLogger.debug("exist:" + localPath);
                convertFile(localPath);
                return true;
            } else if (KeynoteConverter.isConverted(localPath)) { // 已转换pdf，直接返回
				AppLogger.debug("converted:" + localPath);
                return true;
            } else {
            	FileUtils.delete(localPath);
                return false;
            }
		}

		private String buildUrl(String resourceId, boolean useCdn) {
            return useCdn ? params.getUrlBuilder().buildUrl(params.getKeynoteId(), resourceId, cdnHelper) :
                    params.getUrlBuilder().buildUrl(params.getKeynoteId(), resourceId);
        }

        protected void saveResponse(String resourceId, String url, String localPath, ResponseBody body, boolean fromCdn) throws DownloadException {
        	checkCancelled();
            // save pdf file
        	File tmpFile = new File(localPath + ".tmp");
            BufferedSink sink = null;
            try {
                // The wrapper feeds byte progress to progressTracker as the body is read. The
                // finally block closes this wrapper.
                body = new ProgressResponseBody(body, progressTracker);
                sink = Okio.buffer(Okio.sink(tmpFile));
                sink.writeAll(body.source());
                sink.flush();
                sink.close();
            } catch (IOException e) {
                if (params.isRecordStat()) {
                    DownloadStat.recordResult(resourceId, url, TStat.Code.WRITE_FILE_ERROR.getCode());
                }
                throw new DownloadException(LiveAndroid.ErrorType.fileOpsError, e.getMessage());
            } finally {
                body.close();
                // On the error path the sink may still be open. A second close failing here is
                // ignored so the original DownloadException is what propagates.
                if (sink != null) {
                    try {
                        sink.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // check md5
            int keynoteId = params.getKeynoteId();
            logger.logEvent("derived/pdfDownloadSucceed", "resId", resourceId);
            KeynoteApi.ResourceInfo resourceInfo = params.getResourceInfo(resourceId);
            // Without ResourceInfo there is no MD5 to check, and the temporary file is accepted as
            // is.
            if (resourceInfo == null) {
                renameAndConvert(tmpFile.getAbsolutePath(), localPath);
            } else {
                String wrongMd5 = Md5Utils.md5(tmpFile);
                // The success event names the source: CDN, a retry after an earlier MD5 failure,
                // or a first origin download.
                if (TextUtils.equals(wrongMd5, resourceInfo.md5)) {
                    if (fromCdn) {
                        logger.logEvent("derived/pdfCDNValidateSucceed", "resId", resourceId, "url", url);
                    } else if (failedResourceIds.contains(resourceId)) {
                        logger.logEvent("derived/pdfBackOriginValidateSucceed", "resId", resourceId);
                    } else {
                        logger.logEvent("derived/pdfOriginValidateSucceed", "resId", resourceId);
                    }
                    failedResourceIds.remove(resourceId);
                    renameAndConvert(tmpFile.getAbsolutePath(), localPath);
                    return;
                }
                if (params.isRecordStat()) {
                    DownloadStat.recordResult(resourceId, url, TStat.Code.CONTENT_ERROR.getCode());
                }
                long length = tmpFile.length();
                if (fromCdn) {
                    logger.warn("derived/pdfCDNValidateFailed", "resId", resourceId, "wrongMd5", wrongMd5, "url", url, "length", length);
                } else if (failedResourceIds.contains(resourceId)) {
                    logger.warn("derived/pdfBackOriginValidateFailed", keynoteId, "resId", resourceId, "wrongMd5", wrongMd5, "length", length);
                } else {
                    logger.warn("derived/pdfOriginValidateFailed", keynoteId, "resId", resourceId, "wrongMd5", wrongMd5, "length", length);
                }
                // Marking the id makes the next attempt log as back-to-origin. A CDN mismatch
                // retries through origin, while an origin mismatch fails with fileVerifyError.
                failedResourceIds.add(resourceId);
                if (fromCdn) {
                    retryWithOrigin(resourceId, url);
                } else {
                    throw new DownloadException(LiveAndroid.ErrorType.fileVerifyError, "pdfMd5VerifyFail");
                }
            }
        }

		/**
		 * SUCCESS is recorded only after the rename works, and conversion runs on the final path.
		 */
		private void renameAndConvert(String fromPath, String toPath) throws DownloadException {
			if (!FileUtils.rename(fromPath, toPath)) {
				if (params.isRecordStat()) {
					DownloadStat.recordResult(resourceId, currentUrl, TStat.Code.RENAME_FILE_ERROR.getCode());
				}
		    	throw new DownloadException(LiveAndroid.ErrorType.fileOpsError, "renameFileFail:" + fromPath);
			}
			if (params.isRecordStat()) {
				DownloadStat.recordResult(resourceId, currentUrl, TStat.Code.SUCCESS.getCode());
			}
		    convertFile(toPath);
		}

		private void convertFile(String localPath) throws DownloadException {
			// Cancellation is checked before conversion as well as before each request and save.
			checkCancelled();
			if (!KeynoteConverter.convert(localPath)) {
		    	throw new DownloadException(LiveAndroid.ErrorType.fileOpsError, "convertFileFail:" + localPath);
		    }
		}

        private void retryWithOrigin(String resourceId, String url) throws DownloadException {
        	checkCancelled();
            if (cdnHelper != null) {
                cdnHelper.reportFailure(url);
            }
            downloadFromOrigin(resourceId);
        }

        /**
         * A cancelled task and a failure caught as a non-DownloadException both end here without a
         * listener call, because error is null or taskCancelled.
         */
        protected void onResult(Boolean downloadOk) {
            if (downloadOk) {
                if (params.getListener() != null) {
                    params.getListener().onSuccess(params.getKeynoteId(), resourceId, params.getLocalPath(resourceId));
                }
            } else {
                if (error != null && error.errorType != LiveAndroid.ErrorType.taskCancelled && params.getListener() != null) {
                    params.getListener().onFailure(params.getKeynoteId(), resourceId, params.getLocalPath(resourceId), error.errorType);
                }
            }
            // reschedule
            if (currentTask == this) {
                scheduleNext();
            }
        }

		private void checkCancelled() throws DownloadException {
			if (isCancelled()) {
                throw new DownloadException(LiveAndroid.ErrorType.taskCancelled, "cancelled");
            }
		}
    }

	/**
	 * reason is also passed as the exception message.
	 */
	static class DownloadException extends Exception {
		private LiveAndroid.ErrorType errorType;
		private String reason;
		private DownloadException(LiveAndroid.ErrorType errorType, String reason) {
			super(reason);
			this.errorType = errorType;
			this.reason = reason;
		}
	}

	public interface DownloadParams {
		/**
		 * A null return makes initParams fail with fileOpsError.
		 */
		public String getLocalPath(String resId);
		public int getKeynoteId();
		public String getResourceId();
        public KeynoteApi.ResourceInfo getResourceInfo(String resId);
		public KeynoteUrls.UrlBuilder getUrlBuilder();
		public DownloadCallback getListener();
		public boolean isUseCdn();
        public boolean isRecordStat();
	}
	/**
	 * The priority is fixed at construction and selects the list the group joins. isReady gates
	 * scheduling, and a null from createParams starts nothing.
	 */
	public static abstract class TaskGroup {
		private PRIORITY priority;
		public TaskGroup(PRIORITY priority) {
			this.priority = priority;
		}
		public abstract int getId();
		public abstract boolean isReady();
		public abstract DownloadParams createParams();
	}
	/**
	 * The declared order is not used by scheduleNext, which lists UI, NORMAL and BACKGROUND
	 * explicitly.
	 */
	public static enum PRIORITY {
		BACKGROUND, NORMAL, UI
	}
	public interface DownloadCallback {
        public void onProgress(long completed, long total, boolean download);
		public void onSuccess(int keynoteId, String resId, String localPath);
		public void onFailure(int keynoteId, String resId, String localPath, LiveAndroid.ErrorType errorType);
	}
}
