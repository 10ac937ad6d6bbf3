/*
 * Wraps each response body in a ProgressResponseBody whose listener posts a ContentProgressEvent
 * to the default EventBus. The event carries the request URL, bytes read, content length and done
 * flag.
 */
package unnamed

import de.greenrobot.event.EventBus
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class ProgressInterceptor : Interceptor {
    /**
     * This is 51200 bytes, passed to ThresholdProgressListener as its reporting interval.
     */
    private val progressInterval = (50 * 1024).toLong()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val listener = object : ThresholdProgressListener(progressInterval) {
            public override fun onReport(bytesRead: Long, contentLength: Long, done: Boolean) {
                val url = chain.request().url().toString()
                EventBus.getDefault().post(ContentProgressEvent(url, bytesRead, contentLength, done))
            }
        }

        return response.newBuilder().body(ProgressResponseBody(response.body(), listener)).build()
    }
}
