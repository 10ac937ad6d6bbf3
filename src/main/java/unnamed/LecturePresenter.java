/*
 * Presents one lecture in one of two modes: built from an id it fetches the lecture when setView
 * is called, built from a Lecture object it shows that object and can check and publish it.
 * Checking runs as a chain: checkStart, then a time-conflict request, then a content-standard
 * request, then view.onPublished; publish submits the lecture separately. refreshState compares
 * the fetched lecture's times and sales against server time. Every result and error goes to the
 * view.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.lecture.Lecture;
import com.vallenix.tutor.common.data.lecture.Product;
import com.vallenix.tutor.common.netapi.NetApiException;

/**
 * 专题课。
 */
public class LecturePresenter extends BasePresenter {

    /**
     * Declares no methods; the listener field is only stored.
     */
    public interface LectureListener {
    }

    public interface LectureView {
        void showLecture(Lecture lecture, boolean free, boolean isUpdate);
        void showError(String s, String errCode);
        void showError(NetApiException e);
        void showNetError(NetApiException e);
        void showLectureError();
        void showCourseConflict();
        void showNotFound();
        void showPurchased();
        void showConflict();
        void showMessage(String s);
        void showWarning(String s);
        void showEnded();
        void showStarted();
        void showStartNow();
        void showUnstarted();
        void showLoading();
        void hideLoading();
        void onPublished();
        void onPublishedSuccess();
        void onCancelled();
    }

    private int lectureId;
    private boolean free;
    private Lecture lecture = null;
    private Lecture loadedLecture;
    private boolean fromLecture = false;
    /**
     * Starts as a ProxyFactory-made view; setView swaps in the given view through
     * ProxyFactory.nonNullOr.
     */
    private LecturePresenter.LectureView view = ProxyFactory.create(LecturePresenter.LectureView.class);
    private LecturePresenter.LectureListener listener = ProxyFactory.create(LecturePresenter.LectureListener.class);

    private LectureApi lectureApi;
    /**
     * Id mode: lecture stays null, so loadLecture always fetches, checkStart does nothing and
     * publish reports an error.
     */
    public LecturePresenter(int lectureId, boolean free) {
        this.lectureId = lectureId;
        this.free = free;
        this.fromLecture = false;
        lectureApi = new LectureApi(this);
    }

    /**
     * Object mode: lectureId keeps its default of 0 and free is false, and the lecture is shown
     * without a request.
     */
    public LecturePresenter(Lecture lecture) {
        this.lecture = lecture;
        this.fromLecture = true;
        this.free = false;
        lectureApi = new LectureApi(this);
    }

    /**
     * Setting the view immediately loads or shows the lecture, so this call also starts the
     * screen.
     */
    public LecturePresenter setView(LecturePresenter.LectureView view) {
        this.view = ProxyFactory.nonNullOr(view, LecturePresenter.LectureView.class);
        loadLecture();
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     *  根据 lectureId 获取课程详情；已传入课程时直接显示
     */
    private void loadLecture() {
        if (view == null) {
            return;
        }
        // A request is made unless this presenter was built with a non-null lecture; the supplied
        // lecture is shown with free false and isUpdate true, a fetched one with the constructor's
        // free and isUpdate false.
        if (!fromLecture || lecture == null) {
            view.showLoading();
            lectureApi.getLecture(lectureId, new ApiCallback(this) {
                @Override
                public void onResponse(Request<ApiResponse> request, ApiResponse response) {
                    super.onResponse(request, response);
                    if (view == null) {
                        return;
                    }
                    view.hideLoading();
                    if (response == null || response.data == null) {
                        view.showLectureError();
                        return;
                    }
                    // Only a fetched lecture is stored in loadedLecture, which refreshState and
                    // its helpers read.
                    loadedLecture = JsonUtils.fromJson(response.data, Lecture.class);
                    if (loadedLecture == null) {
                        view.showLectureError();
                    } else {
                        view.showLecture(loadedLecture, isFree(), false);
                    }
                }

                @Override
                public void onFailure(Request<ApiResponse> request, NetApiException exception) {
                    super.onFailure(request, exception);
                    view.hideLoading();
                    view.showNetError(exception);
                }
            });
        } else {
            view.showLecture(lecture, false, true);
        }
    }

    public boolean isFree() {
        return free;
    }

    /**
     * 课程取消发布
     */
    public void cancelPublish() {
        if (view == null) {
            return;
        }

        view.showLoading();
        // Cancelling goes through getLectureStatus; success only hides loading and calls
        // onCancelled, without reading the body.
        lectureApi.getLectureStatus(lectureId, new ApiCallback(this) {
            @Override
            public void onResponse(Request<ApiResponse> request, ApiResponse response) {
                super.onResponse(request, response);
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.onCancelled();
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException exception) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                // Reads exception.code directly; 404 maps to showNotFound, 409 to
                // showCourseConflict and any other code to showNetError.
                switch (exception.code) {
                    case 404: {
                        view.showNotFound();
                        break;
                    }
                    case 409: {
                        view.showCourseConflict();
                        break;
                    }
                    default: {
                        view.showNetError(exception);
                        break;
                    }
                }
            }
        });
    }

    public boolean isFromLecture() {
        return fromLecture;
    }

    /**
     * True only when the fetched lecture has a product with at least one sale.
     */
    private boolean hasSales() {
        if (loadedLecture != null) {
            Product product = loadedLecture.getProduct();
            return product != null && product.getSoldCount() > 0;
        }
        return false;
    }

    private boolean isStarted() {
        return loadedLecture != null && DateFormatter.currentServerTime() >= loadedLecture.getStartTime();
    }

    private boolean isEnded() {
        return loadedLecture != null && DateFormatter.currentServerTime() >= loadedLecture.getEndTime();
    }

    /**
     * Ended is tested before started, so with start 100, end 200 and server time 250 both hold and
     * showEnded wins; before the start, any sale shows purchased. In object mode loadedLecture is
     * null, so every check is false and this shows unstarted.
     */
    public void refreshState() {
        if (isEnded()) {
            view.showEnded();
        } else if (isStarted()) {
            view.showStarted();
        } else {
            if (this.hasSales()) {
                view.showPurchased();
            } else {
                view.showUnstarted();
            }
        }
    }

    public void setListener(LecturePresenter.LectureListener listener) {
        this.listener = listener;
    }

    /**
     * 开始时间已过则提示，否则检查时间是否冲突。
     */
    public void checkStart() {
        // A start time equal to the server time already counts as started, e.g. start 1000 and now
        // 1000 gives showStartNow; a null lecture makes this a no-op.
        if (lecture != null) {
            long now = DateFormatter.currentServerTime();
            if (lecture.getStartTime() <= now) {
                view.showStartNow();
            } else {
                checkConflict();
            }
        }
    }

    /**
     * 检查时间是否冲突
     */
    private void checkConflict() {
        if (lecture == null) {
            view.showError("检查时间是否冲突", "U1001");
            return;
        }
        // The loading shown here is only hidden by this request's failure or by the content check
        // that follows, so one indicator covers both requests.
        view.showLoading();
        lectureApi.getIdleTimes(lecture.getStartTime(), lecture.getEndTime(), new ApiCallback() {
            @Override
            public void onResponse(Request<ApiResponse> request, ApiResponse response) {
                // A successful idle-times reply moves on without reading its body.
                checkCourseStandard();
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException exception) {
                view.hideLoading();
                // 409 means a time clash and shows showConflict; other codes, and a missing
                // exception, go to showError.
                if (exception != null) {
                    switch (exception.code) {
                        case 409: {
                            view.showConflict();
                            return;
                        }
                        default: break;
                    }
                }
                view.showError(exception);
            }
        });
    }

    /**
     * 检查课程内容规范
     */
    private void checkCourseStandard() {
        if (lecture == null) {
            view.showError("检查专题课规范", "U1001");
            return;
        }
        // Sends the lecture's name and content; 412 shows the server's message as a warning, and
        // success proceeds to onPublishSuccess.
        lectureApi.checkLectureContent(lecture.getName(), lecture.getContent(), new ApiCallback() {
            @Override
            public void onResponse(Request<ApiResponse> request, ApiResponse response) {
                view.hideLoading();
                onPublishSuccess();
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException exception) {
                view.hideLoading();
                if (exception != null) {
                    switch (exception.code) {
                        case 412: {
                            view.showWarning(exception.getErrorMessage());
                            return;
                        }
                        default: break;
                    }
                }
                view.showError(exception);
            }
        });
    }

    /**
     * 检查都通过后通知 view.onPublished
     */
    private void onPublishSuccess() {
        view.onPublished();
    }

    /**
     * 发布专题课
     */
    public void publish() {
        if (lecture == null) {
            view.showError("发布专题课", "U1001");
            return;
        }
        view.showLoading();
        // 412 shows the server message as a warning, 409 a conflict, and 400 the message from the
        // exception data or an empty string when it has none; anything else goes to showError.
        lectureApi.submitLecture(lecture, new ApiCallback() {
            @Override
            public void onResponse(Request<ApiResponse> request, ApiResponse response) {
                view.hideLoading();
                view.onPublishedSuccess();
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException exception) {
                view.hideLoading();
                if (exception != null) {
                    switch (exception.code) {
                        case 412: {
                            view.showWarning(exception.getErrorMessage());
                            return;
                        }
                        case 409: {
                            view.showConflict();
                            return;
                        }
                        case 400: {
                            NetApiException.ApiExceptionData apiExceptionData = exception.getApiExceptionData();
                            String message = apiExceptionData != null
                                    && !StringUtils.isEmpty(apiExceptionData.message) ?
                                    apiExceptionData.message : "";
                            view.showMessage(message);
                            return;
                        }
                        default: break;
                    }
                }
                view.showError(exception);
            }
        });
    }
}
