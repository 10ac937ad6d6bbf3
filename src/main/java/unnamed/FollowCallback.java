/*
 * Answer to a follow or unfollow request, where follow is the state that was asked for. In every
 * case the presenter's lessonRequested flag is cleared. A successful response updates the view's
 * controls with that state, while an unsuccessful response or a network failure passes it to
 * setExerciseMode on the view instead.
 */
package unnamed;

import com.vallenix.tutor.live.lecture.BaseLecturePlayPresenter;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Following or unfollowing the teacher: the new state is shown with a toast, a failure says so.
 */
public class FollowCallback implements Callback<ResponseBody> {
    private final BaseLecturePlayPresenter presenter;
    private final boolean follow;

    public FollowCallback(BaseLecturePlayPresenter presenter, boolean follow) {
        this.presenter = presenter;
        this.follow = follow;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        presenter.lessonRequested = false;
        if (response.isSuccessful()) {
            BaseLecturePlayPresenter.getView(presenter).updateControls(follow, true);
        } else {
            BaseLecturePlayPresenter.getView(presenter).setExerciseMode(follow);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        presenter.lessonRequested = false;
        BaseLecturePlayPresenter.getView(presenter).setExerciseMode(follow);
    }
}
