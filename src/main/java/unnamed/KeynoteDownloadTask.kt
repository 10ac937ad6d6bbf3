/*
 * Downloads a combined keynote PDF in the background, checks it against the server's CRC64 header,
 * moves it into place and converts its pages, reporting to a ReplayCallback. doInBackground drives
 * the chain saveResponseBody, verifyCrc64, renameDownload, convertFile, and each step throws
 * ReplayException on failure. That exception is caught, stored in error and turned into onError by
 * onPostExecute. Progress has two halves: ContentProgressEvent from EventBus while the body is
 * read, then converter page callbacks. Both are wrapped in Runnables and executed by
 * onProgressUpdate, and onSuccess comes from the last converted page, not from onPostExecute.
 */
package unnamed

import com.vallenix.pdfrender.AsyncTask
import com.vallenix.tutor.keynote.data.CombinedKeynoteInfo
import com.vallenix.tutor.live.LiveAndroid
import com.vallenix.tutor.live.frog.TStat
import com.vallenix.tutor.live.network.api.KeynoteApi
import de.greenrobot.event.EventBus
import okhttp3.ResponseBody
import okio.Okio
import java.io.File
import java.io.IOException

class KeynoteDownloadTask(val keynoteDownloadListener: ReplayManager.ReplayCallback) : AsyncTask<CombinedKeynoteInfo, Runnable, Boolean>() {
    private var episodeId: Int = 0
    /**
     * The lateinit fields are assigned at the top of doInBackground; onEvent, the converter
     * callbacks and onPostExecute all read them.
     */
    private lateinit var combinedKeynoteFileName: String
    private lateinit var combinedKeynoteInfo: CombinedKeynoteInfo
    private lateinit var combinedKeynoteDownloadUrl: String
    private lateinit var combinedKeynoteDownloadPath: String
    private var error: ReplayManager.ReplayException? = null
    /**
     * Runs from 0 to 1. The download fills 0 to progressWeight, and page conversion fills the
     * rest.
     */
    private var progress: Float = 0.0f
    /**
     * Both counters are reset to 0 at the start of doInBackground. pageCount grows with
     * onPageScanned and completedPages with onPageConverted.
     */
    private var completedPages: Int = 0
    private var pageCount: Int = 0
    // share of the overall progress taken by the download; the page conversion fills the rest
    private val progressWeight = 0.5f
    private val api = KeynoteApi()
    private val cat = FrogLogs.createLogger("keynoteManager")

    /**
     * Receives page events from KeynotePdfConverter.convertPdf on the worker thread and queues the
     * counter updates through publishProgress.
     */
    private val converterListener = object : KeynotePdfConverter.ConvertListener {
        override fun onPageScanned() {
            publishProgress(Runnable { pageCount++ })
        }

        override fun onPageConverted(imageFileName: String, imageFilePath: String) {
            publishProgress(Runnable {
                completedPages++
                progress = progressWeight + (1 - progressWeight) * completedPages / pageCount

                // Once completedPages is no longer below pageCount, onSuccess is sent instead of a
                // further onProgress.
                if (completedPages < pageCount) {
                    keynoteDownloadListener.onProgress(progress)
                } else {
                    keynoteDownloadListener.onSuccess(episodeId, combinedKeynoteFileName, combinedKeynoteDownloadPath)
                }
            })
        }

        override fun onPageConvertStart() {
            // Throws a taskCancelled ReplayException from inside the converter callback once the
            // task is cancelled.
            checkCancelled()
        }

    }

    /**
     * Receives every ContentProgressEvent posted while the task is registered. It matches with
     * contains rather than equality, so a request URL with extra query parameters appended still
     * matches.
     */
    fun onEvent(event: ContentProgressEvent) {
        if (!StringUtils.isBlank(event.url) && event.url.contains(combinedKeynoteDownloadUrl)) {
            publishProgress(Runnable {
                // Only the first half of the range is used: with bytesRead 512000 and
                // contentLength 1024000, progress is 0.5 * 512000 / 1024000 = 0.25.
                progress = progressWeight * event.bytesRead / event.contentLength
                keynoteDownloadListener.onProgress(progress)
            })
        }
    }

    override fun onProgressUpdate(vararg values: Runnable) {
        // Every publishProgress call here passes exactly one Runnable, so only the first is run.
        if (!values.isEmpty()) {
            values[0].run()
        }
    }

    override fun onPostExecute(result: Boolean) {
        // A true result sends nothing here. On false, a cancellation is silent, a stored
        // ReplayException reports its own type, and a failure with no stored error reports
        // unknown.
        if (!result) {
            if (error != null) {
                if (error!!.errorType != LiveAndroid.ErrorType.taskCancelled) {
                    keynoteDownloadListener.onError(episodeId, combinedKeynoteFileName, ReplayManager.getDownloadFilePath(episodeId, combinedKeynoteFileName), error!!.errorType)
                }
            } else {
                keynoteDownloadListener.onError(episodeId, combinedKeynoteFileName, ReplayManager.getDownloadFilePath(episodeId, combinedKeynoteFileName), LiveAndroid.ErrorType.unknown)
            }
        }
    }

    override fun doInBackground(vararg params: CombinedKeynoteInfo): Boolean {
        // Only the first argument is used.
        combinedKeynoteInfo = params[0]
        episodeId = combinedKeynoteInfo.episodeId
        combinedKeynoteFileName = combinedKeynoteInfo.combinedKeynoteFileName
        combinedKeynoteDownloadUrl = combinedKeynoteInfo.combinedKeynoteDownloadUrl
        combinedKeynoteDownloadPath = ReplayManager.getDownloadFilePath(episodeId, combinedKeynoteFileName)

        completedPages = 0
        pageCount = 0
        try {
            try {
                AppLog.logInfo("startDownload:\$resourceId")
                cat.putExtra("resId", combinedKeynoteFileName).log("derived/pdfDownloadStart")

                checkCancelled()
                KeynoteEvent.logWithLabel(combinedKeynoteFileName, combinedKeynoteDownloadUrl)
                // Registration comes before execute so that progress events posted while the body
                // is read in saveResponseBody reach onEvent.
                val call = api.fetchKeynote(combinedKeynoteDownloadUrl)
                EventBus.getDefault().register(this)

                val response = call.execute()
                if (response.isSuccessful() && response.body() != null) {
                    val hashHeader = response.headers().get("x-oss-hash-crc64ecma")
                    val cl = response.headers().get("Content-Length")
                    // A missing Content-Length becomes 0; the value only feeds the failure log in
                    // saveResponseBody.
                    val contentLength = if (cl != null) cl.toLong() else 0L
                    val body = response.body()
                    // use closes the body once saving finishes or throws.
                    body.use { saveResponseBody(it, hashHeader, contentLength) }
                } else {
                    // The status code is the default. A 2xx response without a body becomes
                    // CONTENT_ERROR, and code 0 becomes NO_NETWORK_ERROR when offline, otherwise
                    // TIMEOUT_ERROR. For example, a 404 yields "downloadFail:404".
                    var error = response.code()
                    if (response.isSuccessful()) {
                        error = TStat.Code.CONTENT_ERROR.getCode()
                    } else if (response.code() == 0 && !NetworkUtils.isNetworkConnected(LiveAndroid.getApplication())) {
                        error = TStat.Code.NO_NETWORK_ERROR.getCode()
                    } else if (response.code() == 0) {
                        error = TStat.Code.TIMEOUT_ERROR.getCode()
                    }
                    KeynoteEvent.logWithLabelAndValue(combinedKeynoteFileName, combinedKeynoteDownloadUrl, error)
                    throw ReplayManager.ReplayException(LiveAndroid.ErrorType.networkError, "downloadFail:" + error)
                }
            } catch (e: IOException) {
                // Any IOException raised in the inner block is rewrapped as a networkError
                // ReplayException.
                throw ReplayManager.ReplayException(LiveAndroid.ErrorType.networkError, e.toString())
            }
        } catch (e: ReplayManager.ReplayException) {
            AppLog.logInfo(String.format("error: %s : %s", e.errorType, e.errorMessage))
            // Kept so that onPostExecute can choose the error type or stay silent on cancellation.
            error = e
            EventBus.getDefault().unregister(this)
            return false
        } catch (e: Throwable) {
            // error stays null on this path, so onPostExecute reports unknown.
            AppLog.logErrorWithThrowable("error", e)
            EventBus.getDefault().unregister(this)
            return false
        }

        EventBus.getDefault().unregister(this)
        return true
    }

    private fun saveResponseBody(body: ResponseBody, hashHeader: String?, contentLength: Long) {
        // The body goes to a .tmp file first, so the final path only receives a file after the
        // write and the CRC check succeed.
        val tmpFilePath = combinedKeynoteDownloadPath + ".tmp"
        val tempFile = File(tmpFilePath)
        try {
            // Reading body.source() is what pulls the download through the network stack, so
            // progress events arrive while this runs.
            Okio.buffer(Okio.sink(tempFile)).use { sink ->
                sink.writeAll(body.source())
                sink.flush()
            }
        } catch (e: Exception) {
            KeynoteEvent.logWithLabelAndValue(combinedKeynoteFileName, combinedKeynoteDownloadUrl, TStat.Code.WRITE_FILE_ERROR.getCode())
            throw ReplayManager.ReplayException(LiveAndroid.ErrorType.fileOpsError, e.message)
        }
        cat.putExtra("resId", combinedKeynoteFileName).log("derived/pdfDownloadSucceed")
        // verifyCrc64 either returns true or throws fileVerifyError, so rename and conversion
        // follow a matching checksum or a missing header.
        if (verifyCrc64(tempFile, hashHeader)) {
            cat.putExtra("resId", combinedKeynoteFileName).log("derived/pdfOriginValidateSucceed")
            renameDownload(tempFile.getAbsolutePath(), combinedKeynoteDownloadPath)
        } else {
            KeynoteEvent.logWithLabelAndValue(combinedKeynoteFileName, combinedKeynoteDownloadUrl, TStat.Code.CONTENT_ERROR.getCode())
            val logSender = cat.putExtra("episodeId", episodeId)
            logSender.putExtra("resId", combinedKeynoteFileName).putExtra("wrongCrc64", Crc64.checksumFile(tempFile))
                .putExtra("length", contentLength).logEvent("derived/pdfOriginValidateFailed")
        }
    }

    private fun verifyCrc64(downloadTmpFile: File, hashHeader: String?): Boolean {
        // Without the header no checksum is compared and the file is accepted.
        if (hashHeader != null) {
            val crc64Network = Crc64.parseLong(hashHeader)
            val crc64Local = Crc64.checksumFile(downloadTmpFile)

            if (crc64Network != crc64Local) {
                // The temporary file is deleted before the mismatch is reported.
                FileUtils.deleteRecursively(downloadTmpFile)
                throw ReplayManager.ReplayException(LiveAndroid.ErrorType.fileVerifyError, "crc64 verify failed")
            }
        }
        return true
    }

    private fun renameDownload(tmpPath: String, downloadPath: String) {
        val renameSuccess = FileUtils.rename(tmpPath, downloadPath)
        if (!renameSuccess) {
            KeynoteEvent.logWithLabelAndValue(combinedKeynoteFileName, combinedKeynoteDownloadUrl, TStat.Code.RENAME_FILE_ERROR.getCode())
            throw ReplayManager.ReplayException(LiveAndroid.ErrorType.fileOpsError, "renameFileFail:" + tmpPath)
        }
        KeynoteEvent.logWithLabelAndValue(combinedKeynoteFileName, combinedKeynoteDownloadUrl, TStat.Code.SUCCESS.getCode())

        // Conversion runs on the worker thread inside doInBackground, and its page callbacks drive
        // the second half of progress and the final onSuccess.
        convertFile(downloadPath)
    }

    private fun convertFile(downloadPath: String) {
        checkCancelled()
        val convertSuccess = KeynotePdfConverter.convertPdf(downloadPath, combinedKeynoteInfo, converterListener)

        // A false return from convertPdf becomes a fileOpsError naming the PDF path.
        if (!convertSuccess) {
            throw ReplayManager.ReplayException(LiveAndroid.ErrorType.fileOpsError, "convertFileFail:" + downloadPath)
        }
    }

    private fun checkCancelled() {
        // Called before the download, before conversion and at each page start, so cancellation
        // takes effect at those points only.
        if (this.isCancelled()) {
            throw ReplayManager.ReplayException(LiveAndroid.ErrorType.taskCancelled, "cancelled")
        }
    }
}
