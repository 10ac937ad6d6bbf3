/*
 * Wraps one API call as a Volley request whose URL, body, charset and content type all come from a
 * BaseRequestParams object. Volley calls parseNetworkResponse on its worker thread, which turns
 * the raw reply into an ApiResponse. deliverResponse then hands that result to the listener. Any
 * decoding or parsing failure comes back as a ParseError to the same listener's error side.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * Custom request class, it takes responsibility for parsing the network response data.
 *
 */
public class ApiRequest extends Request<ApiResponse> {
    /**
     * Receives both outcomes; the error side reaches Volley through the super constructor.
     */
    private final ApiResponseListener<ApiResponse> listener;
    private final BaseRequestParams params;

    /*
     * @see com.android.volley.Request#deliverResponse(java.lang.Object)
     */
    @Override
    protected void deliverResponse(ApiResponse t) {
        notifyResponse(t);
    }

    public ApiRequest(int method, String url, BaseRequestParams params, ApiResponseListener<ApiResponse> listener) {
        super(method, url, listener);
        this.listener = listener;
        this.params = params;
        setShouldCache(false);
        // A 12 second initial timeout, no retries and a backoff multiplier of 1.0; caching stays
        // off unless a caller turns it back on after construction.
        setRetryPolicy(new DefaultRetryPolicy(12000, 0, 1.0F));
    }

    @Override
    protected Response<ApiResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            String raw = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Logger.log.info("response url : ", getUrl(), "\n method : ", getMethod(), "\n result : ", raw);
            // Any exception here, such as malformed JSON, is caught below and returned as a
            // ParseError.
            ApiResponse result = ApiResponse.parse(response, raw);
            result.rawData = response.data;
            DateFormatter.syncServerTime(response);

            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return (Response.<ApiResponse>error(new ParseError(e)));
        } catch (Exception e) {
            return (Response.<ApiResponse>error(new ParseError(e)));
        }
    }

    protected void notifyResponse(ApiResponse response) {
        listener.onResponse(response);
    }

    @Override
    public String getUrl() {
        // Rebuilt on every call, so the common parameters are merged in each time. Example: base
        // /list, queryString a=1, GET with bodyQuery b=2 gives /list?a=1&b=2, while a POST gives
        // /list?a=1 and carries its fields in getBody.
        StringBuilder builder = new StringBuilder(super.getUrl());
        String query = params.queryString();
        if (!TextUtils.isEmpty(query)) {
            builder.append("?").append(query);
        }
        String bodyQuery = null;
        switch (getMethod()) {
            case Method.GET:
            case Method.DELETE:
                bodyQuery = params.bodyQuery();
                break;
            default:
                break;
        }
        // join the body query with '&' if a query string is already present.
        if (!TextUtils.isEmpty(bodyQuery)) {
            builder.append(TextUtils.isEmpty(query) ? "?" : "&").append(bodyQuery);
        }

        return builder.toString();
    }

    @Override
    protected String getParamsEncoding() {
        return params.charset();
    }

    @Override
    public String getBodyContentType() {
        return params.contentType();
    }

    @Override
    public byte[] getBody() {
        return params.body();
    }
}
