package unnamed;

import com.vallenix.tutor.live.engine.client.HttpHeader;
import com.vallenix.tutor.live.engine.client.LiveClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

/**
 * Returns the answer of a request that the native live client asked LiveClient to run: status,
 * headers and body on success, the error text on failure, each with the request's userData.
 */
public class HttpCallback implements Callback {

    private final LiveClient liveClient;
    private final long userData;

    public HttpCallback(LiveClient liveClient, long userData) {
        this.liveClient = liveClient;
        this.userData = userData;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        liveClient.nativeOnHttpFailed(String.valueOf(e.getMessage()), userData);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Headers headers = response.headers();
        HttpHeader[] httpHeaders = new HttpHeader[headers.size()];
        for (int i = 0; i < headers.size(); i++) {
            httpHeaders[i] = new HttpHeader(headers.name(i), headers.value(i));
        }
        byte[] body = response.body().bytes();
        liveClient.nativeOnHttpSuccess(response.code(), httpHeaders, body, userData);
    }
}
