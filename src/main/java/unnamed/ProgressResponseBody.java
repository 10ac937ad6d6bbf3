/*
 * Wraps an OkHttp response body so that reading it reports progress to a listener, while content
 * type and length pass straight through.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody body;

    private final ProgressListener listener;

    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody body, ProgressListener progressListener) {
        this.body = body;
        this.listener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so every caller shares one wrapped source and one running count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {

            long totalRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // End of stream (-1) adds nothing and is reported as done. A 100-byte body read as
                // 60, then 40, then end gives reports of 60, 100, and 100 with done true.
                totalRead += (read != -1) ? read : 0;
                long contentLength = body.contentLength();
                // There is no report at all, not even the final one, when the length is unknown
                // (-1) or 0.
                if (listener != null && contentLength > 0) {
                    listener.onProgress(totalRead, contentLength, read == -1);
                }
                return read;
            }
        };
    }
}
