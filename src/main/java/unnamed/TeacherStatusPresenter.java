/*
 * Fetches the teacher's combined status, keeps it in teacherStatus and chooses which follow-up
 * screen the view shows. loadTeacherStatus parses the response, calls showTeacherStatus first,
 * then showPendingReview when TeacherStatusChecks.isAvailableForTeaching is true and
 * showTeacherStatusDetail otherwise.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.register.IntegratedTeacherStatus;

public class TeacherStatusPresenter extends BasePresenter {
    public interface TeacherStatusView {
        void showLoading();
        void hideLoading();
        void showLoadError(boolean showContent, NetApiException error);

        void showError(String title, String code);

        void showTeacherStatus(IntegratedTeacherStatus teacherStatus);
        void showPendingReview();
        void showTeacherStatusDetail(IntegratedTeacherStatus teacherStatus);
    }

    private TeacherStatusView view;
    private IntegratedTeacherStatus teacherStatus;
    private TeacherApi accountApi;

    public TeacherStatusPresenter() {
        this.view = ProxyFactory.create(TeacherStatusView.class);
        this.accountApi = new TeacherApi(this);
    }

    public void setView(TeacherStatusView view) {
        if (view != null) {
            this.view = view;
        }
    }

    public void loadTeacherStatus(final boolean showContent) {
        // The loading view is shown only when showContent is false, yet every response calls
        // hideLoading.
        if (!showContent) {
            view.showLoading();
        }
        accountApi.getIntegratedTeacherStatus(new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                view.hideLoading();
                if (response == null || response.data == null) {
                    // U1001 means no data and U1002 unparseable data; neither calls showLoadError,
                    // which only network failures reach, with showContent passed through.
                    view.showError("获取教师状态错误", "U1001");
                    return;
                }
                teacherStatus = JsonUtils.fromJson(response.data, IntegratedTeacherStatus.class);
                if (teacherStatus == null) {
                    view.showError("获取教师状态错误", "U1002");
                } else {
                    view.showTeacherStatus(teacherStatus);
                    if (TeacherStatusChecks.isAvailableForTeaching(teacherStatus)) {
                        view.showPendingReview();
                    } else {
                        view.showTeacherStatusDetail(teacherStatus);
                    }
                }
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException error) {
                view.hideLoading();
                view.showLoadError(showContent, error);
            }
        });
    }


}
