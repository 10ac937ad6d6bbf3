/*
 * Volley callback for the schedule save request. Both outcomes make the presenter editable again
 * and notify its listener; only a successful response also resets the presenter.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.presenter.tutorial.OneOnOneSchedulePresenter;

/**
 * Ends a schedule save: editing is allowed again and the view hears the result.
 */
public class SaveScheduleCallback extends ApiCallback {
    private final OneOnOneSchedulePresenter presenter;

    public SaveScheduleCallback(PresenterLifecycle owner, OneOnOneSchedulePresenter presenter) {
        super(owner);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Request<ApiResponse> request, ApiResponse response) {
        // Editing is unlocked before the listener runs, so the screen is usable again whatever it
        // does with the result.
        presenter.setEditable(true);
        OneOnOneSchedulePresenter.resetPresenter(presenter);
        OneOnOneSchedulePresenter.getListener(presenter).onSaveFinished(true, null);
    }

    @Override
    public void onFailure(Request<ApiResponse> request, NetApiException error) {
        // Failure skips resetPresenter and hands the network error to the listener.
        presenter.setEditable(true);
        OneOnOneSchedulePresenter.getListener(presenter).onSaveFinished(true, error);
    }
}
