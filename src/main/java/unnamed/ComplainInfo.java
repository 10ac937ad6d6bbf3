/*
 * The request is shared state. setTeacherInfo takes it from the episode, and loadRequest replaces
 * it with the server's current one. acceptRequest and rejectRequest send its id and set it to null
 * once they succeed. setTeacherInfo must come first, because loadRequest needs teacherInfo and
 * otherwise reports no request. In every answer, the HTTP codes 404, 409 and 412 mean the request
 * can no longer be answered. The panel is then hidden and the page reloaded, while other failures
 * only report the code.
 */
package unnamed;

import android.content.DialogInterface;

import com.android.volley.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.vallenix.tutor.common.data.course.EpisodeAlterationRequest;
import com.vallenix.tutor.common.data.episode.EpisodeTeacherInfo;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.course.EpisodeRequestType;

/**
 * The student's pending change or refund request on one episode, and the teacher's answer to it.
 * The request comes with the episode, is checked again with the server before an answer, and is
 * then accepted or rejected; the callback shows the panel, the dialogs and the results.
 */
public class ComplainInfo {

    public interface Callback {
        void hideAlterationPanel();

        void onFinish(boolean isLoading);

        void onRequestError(NetApiException e);

        void onRefresh(boolean isLoading);

        void onProgressing(boolean isRefund, boolean showMessage);

        void onDismissDialog();

        void onAcceptResult(int code, boolean isRefund);

        void onRejectResult(int code);

        void showRequest(EpisodeAlterationRequest info);
    }

    public interface RequestCallback {
        void onChecked(boolean result, EpisodeRequestType requestType);
    }

    private final EpisodeTeacherApi api;
    private final PresenterLifecycle owner;
    /**
     * Starts as an object made by ProxyFactory for the interface, so calls made before setCallback
     * still have a non-null target.
     */
    private Callback callback = ProxyFactory.create(Callback.class);
    private EpisodeTeacherInfo teacherInfo;
    private EpisodeAlterationRequest request;

    public ComplainInfo(EpisodeTeacherApi api, PresenterLifecycle owner) {
        this.api = api;
        this.owner = owner;
    }

    /**
     * A null callback is ignored, and the current one is kept.
     */
    public void setCallback(Callback callback) {
        if (callback != null) {
            this.callback = callback;
        }
    }

    /**
     * Shows the panel when the episode carries a new request; a pending type without the request
     * itself is fetched first. Otherwise the panel is hidden.
     */
    public void setTeacherInfo(EpisodeTeacherInfo info) {
        this.teacherInfo = info;
        request = info == null ? null : info.pendingEpisodeRequest;
        // An episode may name a pending refund or amend type without carrying the request itself.
        // Only in that case is the request loaded before the panel is shown.
        if (isNew(request)) {
            callback.showRequest(request);
        } else if (info != null && isAnswerable(info.getPendingRequestType())) {
            loadRequest(new RequestCallback() {
                @Override
                public void onChecked(boolean result, EpisodeRequestType requestType) {
                    if (result) {
                        callback.showRequest(request);
                    } else {
                        callback.hideAlterationPanel();
                    }
                }
            });
        } else {
            callback.hideAlterationPanel();
        }
    }

    /**
     * Asks the server whether the request is still new. When it is not, the panel is hidden and
     * the page reloads.
     */
    public void checkRequest(final RequestCallback requestCallback) {
        callback.onProgressing(isRefund(), false);
        loadRequest(new RequestCallback() {
            @Override
            public void onChecked(boolean result, EpisodeRequestType requestType) {
                // The progress dialog is dismissed on both results. On a network error this never
                // runs: loadRequest reports the error through onRequestError, and requestCallback
                // is not called.
                callback.onDismissDialog();
                if (!result) {
                    callback.hideAlterationPanel();
                    callback.onRefresh(true);
                }
                if (requestCallback != null) {
                    requestCallback.onChecked(result, requestType);
                }
            }
        });
    }

    public void acceptRequest(final DialogInterface dialog) {
        // Read before the call, because success sets request to null. After that, isRefund could
        // only fall back to the teacher info.
        final boolean isRefund = isRefund();
        // With no request to answer, no call is made. The dialog closes and the result is reported
        // as 404, as if the server had said the request is gone.
        if (request == null) {
            dismiss(dialog);
            callback.onAcceptResult(404, isRefund);
            return;
        }
        // Unlike checking or rejecting, accepting shows the progress with its message.
        callback.onProgressing(isRefund, true);
        api.acceptRequest(request.id, null, new ApiCallback(owner) {
            @Override
            public void onSuccess(Request<ApiResponse> req, ApiResponse response) {
                callback.onDismissDialog();
                dismiss(dialog);
                callback.onAcceptResult(200, isRefund);
                callback.hideAlterationPanel();
                request = null;
                // A refunded episode leaves the teacher's list, so the page closes; a changed one
                // reloads with its new time.
                if (isRefund) {
                    callback.onFinish(true);
                } else {
                    callback.onRefresh(true);
                }
            }

            @Override
            public void onError(Request<ApiResponse> req, NetApiException error) {
                callback.onDismissDialog();
                dismiss(dialog);
                // A missing error becomes -1. isStale does not match it, so the panel stays open.
                int code = error == null ? -1 : error.code;
                callback.onAcceptResult(code, isRefund);
                if (isStale(code)) {
                    callback.hideAlterationPanel();
                    callback.onRefresh(true);
                }
            }
        });
    }

    public void rejectRequest(String reply, final DialogInterface dialog) {
        if (request == null) {
            dismiss(dialog);
            callback.onRejectResult(404);
            return;
        }
        callback.onProgressing(isRefund(), false);
        // The teacher's reply goes to the server as given, with the request's id.
        api.rejectRequest(request.id, reply, new ApiCallback(owner) {
            @Override
            public void onSuccess(Request<ApiResponse> req, ApiResponse response) {
                callback.onDismissDialog();
                dismiss(dialog);
                callback.onRejectResult(200);
                callback.hideAlterationPanel();
                request = null;
                callback.onRefresh(true);
            }

            @Override
            public void onError(Request<ApiResponse> req, NetApiException error) {
                callback.onDismissDialog();
                int code = error == null ? -1 : error.code;
                callback.onRejectResult(code);
                // The reason dialog stays open for a retry unless the request is gone.
                if (isStale(code)) {
                    dismiss(dialog);
                    callback.hideAlterationPanel();
                    callback.onRefresh(true);
                }
            }
        });
    }

    /**
     * Without teacher info there is no episode id to ask about. The answer is then false with type
     * unknown, and no request is made.
     */
    private void loadRequest(final RequestCallback result) {
        if (teacherInfo == null) {
            result.onChecked(false, EpisodeRequestType.unknown);
            return;
        }
        api.getEpisodeRequests(teacherInfo.id, new ApiCallback(owner) {
            @Override
            public void onSuccess(Request<ApiResponse> req, ApiResponse response) {
                // Replaces the request held from the episode, possibly with null, so later accept
                // or reject calls use what the server returned.
                request = parseNewRequest(response == null ? null : response.data);
                // True only when a new request was found; its type is then read from the request,
                // and with none found the type is none.
                result.onChecked(request != null,
                        request == null ? EpisodeRequestType.none : EpisodeRequestType.fromValue(request.type));
            }

            // The error goes to the callback instead of result, so the caller's RequestCallback
            // hears nothing on failure.
            @Override
            public void onError(Request<ApiResponse> req, NetApiException error) {
                callback.onDismissDialog();
                callback.onRequestError(error);
            }
        });
    }

    /**
     * The answer is one request or a list of them; the new one is kept.
     */
    private static EpisodeAlterationRequest parseNewRequest(JsonElement data) {
        // JSON null gives null. An array gives its first new item, and null when none is new. An
        // object with a "list" field is read through that field. Any other value is read as one
        // request. For example, in {"list": [a, b]} where only b is new, the result is b.
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (data.isJsonArray()) {
            JsonArray array = data.getAsJsonArray();
            for (JsonElement element : array) {
                EpisodeAlterationRequest item = JsonUtils.fromJson(element, EpisodeAlterationRequest.class);
                if (isNew(item)) {
                    return item;
                }
            }
            return null;
        }
        if (data.isJsonObject() && data.getAsJsonObject().has("list")) {
            return parseNewRequest(data.getAsJsonObject().get("list"));
        }
        EpisodeAlterationRequest item = JsonUtils.fromJson(data, EpisodeAlterationRequest.class);
        return isNew(item) ? item : null;
    }

    /**
     * A request with no status counts as new.
     */
    private static boolean isNew(EpisodeAlterationRequest item) {
        return item != null && (item.status == null
                || EpisodeAlterationRequest.Status.fromValue(item.status) == EpisodeAlterationRequest.Status.NEW);
    }

    /**
     * Only refund and amend requests are loaded for answering; any other pending type hides the
     * panel.
     */
    private static boolean isAnswerable(EpisodeRequestType type) {
        return type == EpisodeRequestType.refund || type == EpisodeRequestType.amend;
    }

    private static boolean isStale(int code) {
        return code == 404 || code == 409 || code == 412;
    }

    /**
     * The loaded request's own type wins. Without one, the episode's pending type decides, and the
     * answer is false when neither is known.
     */
    private boolean isRefund() {
        if (request != null) {
            return EpisodeRequestType.fromValue(request.type) == EpisodeRequestType.refund;
        }
        return teacherInfo != null && teacherInfo.getPendingRequestType() == EpisodeRequestType.refund;
    }

    /**
     * The answer calls may come with no dialog.
     */
    private static void dismiss(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
