/*
 * Handles a Retrofit user-list response. It collects each distinct non-null avatar id in response
 * order and passes them in one batch to AvatarHelper.cacheAvatars with the stored folder. A failed
 * call is only logged.
 */
package unnamed;

import com.vallenix.tutor.live.common.data.User;
import com.vallenix.tutor.live.helper.AvatarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Caches the avatars of the users answered, in the given folder (the default one when null).
 */
public class EpisodeAvatarCallback implements Callback<List<User>> {
    private final File avatarDir;

    public EpisodeAvatarCallback(File avatarDir) {
        this.avatarDir = avatarDir;
    }

    @Override
    public void onResponse(Call<List<User>> call, Response<List<User>> response) {
        // A non-2xx response or a null body caches nothing and logs nothing.
        if (response.isSuccessful() && response.body() != null) {
            List<String> avatarIds = new ArrayList<>();
            for (User user : response.body()) {
                // The contains check keeps duplicates out: ids a, b, a give [a, b]. It is a linear
                // scan, so the cost grows with the square of the user count.
                if (user.avatarId != null && !avatarIds.contains(user.avatarId)) {
                    avatarIds.add(user.avatarId);
                }
            }
            AvatarHelper.cacheAvatars(avatarDir, avatarIds);
        }
    }

    @Override
    public void onFailure(Call<List<User>> call, Throwable t) {
        AppLogger.error("get avatar users fail", t);
    }
}
