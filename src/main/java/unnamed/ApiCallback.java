package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.common.netapi.NetApiException;

/**
 * Callback of an API request: a result goes to onResponse or onFailure, which do nothing unless
 * overridden. The owner, when given, is the screen or presenter that made the request.
 */
public abstract class ApiCallback implements ApiRequester.ApiCallback<ApiResponse> {
    protected final PresenterLifecycle owner;

    public ApiCallback() {
        this(null);
    }

    public ApiCallback(PresenterLifecycle owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
        onResponse(request, response);
    }

    @Override
    public void onError(Request<ApiResponse> request, NetApiException error) {
        Logger.log.info("request failed: ", request == null ? null : request.getUrl(), " ", error == null ? null : error.code);
        onFailure(request, error);
    }

    public void onResponse(Request<ApiResponse> request, ApiResponse response) {
    }

    public void onFailure(Request<ApiResponse> request, NetApiException error) {
    }
}
