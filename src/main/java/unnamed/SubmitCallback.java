/*
 * Handles the server's reply to an exercise submission. Every outcome first dismisses the
 * activity's submitting dialog. A successful reply then calls clear on the exercise helper, while
 * an error reply or a network failure leaves the helper as it is and shows a toast asking to retry
 * or to check the network.
 */
package unnamed;

import com.vallenix.tutor.live.tutorial.LivePlayActivity;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The exercise's answers reached the server, or the student is told they didn't.
 */
public class SubmitCallback implements Callback<ResponseBody> {
    private final LivePlayActivity activity;

    public SubmitCallback(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.dismissSubmittingDialog();
        if (response.isSuccessful()) {
            // Reached only on a successful reply, so after either kind of failure the helper keeps
            // its state for another attempt.
            activity.keynoteManager.getExerciseHelper().clear();
        } else {
            ToastUtils.show(activity, "提交失败，请重试");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.dismissSubmittingDialog();
        ToastUtils.show(activity, "提交失败，请检查网络");
    }
}
