/*
 * Builds an ApiRequest for a path and wraps the caller's ApiCallback in an ApiResponseHandler. It
 * queues the request through VolleyManager under the lifecycle owner's tag, so cancelling that tag
 * drops it. The handler reports each outcome to DomainFailureHandler first. It then forwards the
 * response, or a NetApiException-wrapped error, to the callback, unless the request was cancelled.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.network.VolleyManager;

/**
 * Provides a convenient way to make simple API requests.
 * 使用volley发网络请求
 */
public class ApiRequester {
	/**
	 * Lifecycle owner whose tag() is read on each enqueue.
	 */
	private PresenterLifecycle jsonParams ;

    public interface ApiCallback<T> {
        void onSuccess(Request<T> request, T response);

        void onError(Request<T> request, NetApiException error);
    }

    /**
     * Inner, non-static class, so each handler is created through an ApiRequester instance; it
     * needs its request set before any response arrives, because both callbacks read it.
     */
    public class ApiResponseHandler<T> implements ApiResponseListener<T> {
        private Request<T> request;
        private ApiCallback<T> callback;

        public ApiResponseHandler(ApiCallback<T> callback) {
            this.callback = callback;
        }

        public void setRequest(Request<T> request) {
            this.request = request;
        }

        @Override
        public void onResponse(T response) {
            // Runs before the cancel check, so reporting happens even for cancelled requests.
            DomainFailureHandler.reportHostFailure(request.getUrl());
            if (callback != null && !isCanceled()) {
                callback.onSuccess(request, response);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Any Volley error, including a ParseError from ApiRequest, is wrapped here before
            // reporting and delivery.
            NetApiException apiError = new NetApiException(error);
            DomainFailureHandler.reportRequestFailure(request, apiError);
            if (callback != null && !isCanceled()) {
                callback.onError(request, apiError);
            }
        }

        private boolean isCanceled() {
            return request != null && request.isCanceled();
        }
    }

    /**
     * Constructor.
     *
     * @param lifecycle Owner whose tag is set on the requests.
     */
    public ApiRequester(PresenterLifecycle lifecycle) {
        this.jsonParams = lifecycle;
    }

    /**
     * Enqueues the request.
     */
    protected void enqueue(Request<?> request) {
        enqueue(request, true);
    }

    /**
     * Enqueues the request.
     *
     * @param request
     * @param cancelable If true, the request is tagged with the owner's tag.
     */
    private void enqueue(Request<?> request, boolean cancelable) {
        if (cancelable) {
            // set tag if you want to cancel the request later.
            enqueueWithTag(request, jsonParams.tag());

        } else {
            enqueueWithTag(request, null);
        }
    }

    private void enqueueWithTag(Request<?> request, String tag) {
        VolleyManager.INSTANCE.addToQueue(request, tag);
    }

    protected ApiRequest post(String path, BaseRequestParams params, ApiCallback<ApiResponse> callback) {
        return createRequest(Request.Method.POST, path, params, callback, false);
    }

    protected ApiRequest request(int method, String path, BaseRequestParams params, ApiCallback<ApiResponse> callback) {
        return createRequest(method, path, params, callback, false);
    }

    private ApiRequest createRequest(int method,
                                     String path,
                                     BaseRequestParams params,
                                     ApiCallback<ApiResponse> callback,
                                     boolean shouldCache) {
        // The handler gets its request before the request is queued, so no response can reach it
        // with request still null; the returned request lets callers cancel it.
        ApiResponseHandler<ApiResponse> resultHandler = new ApiResponseHandler<ApiResponse>(callback);
        ApiRequest request = new ApiRequest(method, path, params, resultHandler);
        resultHandler.setRequest(request);
        // Both entry points pass false, matching what ApiRequest's constructor already set.
        request.setShouldCache(shouldCache);
        enqueue(request);
        return request;
    }
}
