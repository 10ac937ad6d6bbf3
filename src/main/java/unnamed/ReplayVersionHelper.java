package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.vallenix.tutor.live.network.api.ReplayApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The replay data versions this client plays, the check of an episode's replay against them, and
 * the dialogs of a version it can't play.
 */
public class ReplayVersionHelper {
    /** The newest replay data version this client plays. */
    private static final int CLIENT_VERSION = 2;

    public interface CheckCallback {
        /** The newest data version of the replay that this client plays. */
        void onCompatibleVersion(int dataVersion);

        /** The replay has no data version that this client plays. */
        void onAppVersionLow();

        void onFailure();
    }

    public static int getClientVersion() {
        return CLIENT_VERSION;
    }

    public static boolean supportsVote(int dataVersion) {
        return dataVersion >= 2;
    }

    public static boolean supportsExercise(int dataVersion) {
        return dataVersion >= 2;
    }

    /**
     * A cached version of zero or below is missing or unreadable; one above the client's is too new.
     */
    public static boolean isVersionError(int dataVersion) {
        return dataVersion <= 0 || dataVersion > CLIENT_VERSION;
    }

    /** The newest of a replay's data versions that this client plays (the list's last); 0 for none. */
    static int newestCompatibleVersion(int[] compatibleVersions) {
        return compatibleVersions.length == 0 ? 0 : compatibleVersions[compatibleVersions.length - 1];
    }

    public static void checkReplay(int episodeId, final CheckCallback callback) {
        new ReplayApi().getReplayVersion(episodeId, CLIENT_VERSION).enqueue(new Callback<ReplayApi.ReplayCompatibleInfo>() {
            @Override
            public void onResponse(Call<ReplayApi.ReplayCompatibleInfo> call, Response<ReplayApi.ReplayCompatibleInfo> response) {
                ReplayApi.ReplayCompatibleInfo info = response.body();
                if (!response.isSuccessful() || info == null || info.compatibleVersions == null) {
                    callback.onFailure();
                } else if (info.compatibleVersions.length == 0) {
                    callback.onAppVersionLow();
                } else {
                    callback.onCompatibleVersion(newestCompatibleVersion(info.compatibleVersions));
                }
            }

            @Override
            public void onFailure(Call<ReplayApi.ReplayCompatibleInfo> call, Throwable t) {
                callback.onFailure();
            }
        });
    }

    public static Dialog showUpgradeDialog(Activity activity, DialogUtils.ConfirmCallback callback) {
        return DialogHelper.showDialog(activity, null, "当前版本过低，请升级到最新版本后观看回放", callback, false);
    }

    public static Dialog showInvalidVersionDialog(Activity activity, DialogUtils.ConfirmCallback callback) {
        return DialogHelper.showDialog(activity, null, "离线回放数据无效，请删除后重新下载", callback, false);
    }

    public static Dialog showUnsupportedVersionDialog(Activity activity, DialogUtils.ConfirmCallback callback) {
        return DialogHelper.showDialog(activity, null, "当前版本不支持播放此离线回放，请升级到最新版本", callback, false);
    }
}
