/*
 * Answer to the query of whether the user follows the teacher. It clears the presenter's
 * lessonRequested flag in every case. Only a successful response with a non-null body updates the
 * view's controls, with false as the second argument where FollowCallback passes true. A failure
 * changes nothing else.
 */
package unnamed;

import com.vallenix.tutor.live.lecture.BaseLecturePlayPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Whether this user follows the room's teacher: shown on the follow button, quietly.
 */
public class FollowStatusCallback implements Callback<Boolean> {
    private final BaseLecturePlayPresenter presenter;

    public FollowStatusCallback(BaseLecturePlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<Boolean> call, Response<Boolean> response) {
        presenter.lessonRequested = false;
        if (response.isSuccessful() && response.body() != null) {
            BaseLecturePlayPresenter.getView(presenter).updateControls(response.body(), false);
        }
    }

    @Override
    public void onFailure(Call<Boolean> call, Throwable t) {
        presenter.lessonRequested = false;
    }
}
