/*
 * Holds one download-progress snapshot for a URL. ProgressInterceptor posts it over EventBus, and
 * KeynoteDownloadTask.onEvent consumes it.
 */
package unnamed

data class ContentProgressEvent(val url: String, val bytesRead: Long, val contentLength: Long, val isDone: Boolean) {
    override fun toString(): String {
        return "ContentProgressEvent(url=" + url + ", bytesRead=" + bytesRead + ", contentLength=" + contentLength + ", isDone=" + isDone + ")"
    }
}
