/*
 * First step of a two-request load. The response data is parsed as a teacher schedule and stored
 * on the presenter, then used to start the request for the tutorials booked in it, passing on
 * whether to show loading. A failed request shows the error message as a toast, or a null message
 * when no error object came.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.course.TeacherScheduleNew;
import com.vallenix.tutor.presenter.tutorial.OneOnOneSchedulePresenter;

/**
 * Keeps the loaded schedule, then asks for the booked tutorials of its range.
 */
public class FetchSchedulesCallback extends ApiCallback {
    private final OneOnOneSchedulePresenter presenter;
    private final boolean showLoading;

    public FetchSchedulesCallback(PresenterLifecycle owner, OneOnOneSchedulePresenter presenter, boolean showLoading) {
        super(owner);
        this.presenter = presenter;
        this.showLoading = showLoading;
    }

    @Override
    public void onResponse(Request<ApiResponse> request, ApiResponse response) {
        TeacherScheduleNew schedule = JsonUtils.fromJson(response.data, TeacherScheduleNew.class);
        OneOnOneSchedulePresenter.setSchedule(presenter, schedule);
        OneOnOneSchedulePresenter.fetchTutorialsFor(presenter, schedule, showLoading);
    }

    @Override
    public void onFailure(Request<ApiResponse> request, NetApiException error) {
        OneOnOneSchedulePresenter.getListener(presenter).showToast(error == null ? null : error.getMessage());
    }
}
