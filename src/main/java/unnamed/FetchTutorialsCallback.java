/*
 * Second step of the schedule load. It parses the response data as a list of booked tutorials,
 * stores it on the presenter, applies it together with the schedule the presenter already holds,
 * and tells the listener the data is refreshed. It relies on the schedule having been stored
 * before this request is answered. A failure shows the error message as a toast.
 */
package unnamed;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.vallenix.tutor.common.data.AppointedTutorial;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.presenter.tutorial.OneOnOneSchedulePresenter;

import java.util.List;

/**
 * Applies the loaded schedule together with its booked tutorials.
 */
public class FetchTutorialsCallback extends ApiCallback {
    private final OneOnOneSchedulePresenter presenter;

    public FetchTutorialsCallback(PresenterLifecycle owner, OneOnOneSchedulePresenter presenter, boolean showLoading) {
        super(owner);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Request<ApiResponse> request, ApiResponse response) {
        // The anonymous TypeToken subclass keeps the generic element type, which a plain class
        // literal would lose to erasure.
        List<AppointedTutorial> tutorials = JsonUtils.listFromJson(response.data,
                new TypeToken<List<AppointedTutorial>>() {}.getType());
        OneOnOneSchedulePresenter.setAppointedTutorials(presenter, tutorials);
        OneOnOneSchedulePresenter.applySchedule(presenter, OneOnOneSchedulePresenter.getSchedule(presenter), tutorials);
        OneOnOneSchedulePresenter.getListener(presenter).onRefreshed();
    }

    @Override
    public void onFailure(Request<ApiResponse> request, NetApiException error) {
        OneOnOneSchedulePresenter.getListener(presenter).showToast(error == null ? null : error.getMessage());
    }
}
