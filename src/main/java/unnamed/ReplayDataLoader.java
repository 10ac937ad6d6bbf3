package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;

/**
 * Loads the replay info of the episode that the activity shows (its "liveEpisode" extra): the
 * one stored by the offline download when the activity is in "offlineMode", else the server's, at
 * the given data version or, when null, the newest this client plays. The callback hears it on
 * the main thread, unless the loader was stopped first.
 */
public class ReplayDataLoader {

    public interface Callback {
        void onDataLoaded(EpisodeReplayInfo info);

        void onDataLoadFailed();
    }

    private final Activity activity;
    private final Integer dataVersion;
    private final Callback callback;
    private AsyncTask<Void, Void, EpisodeReplayInfo> task;

    public ReplayDataLoader(Activity activity, Integer dataVersion, Callback callback) {
        this.activity = activity;
        this.dataVersion = dataVersion;
        this.callback = callback;
    }

    public void start() {
        if (task != null) {
            return;
        }
        final Episode episode = (Episode) activity.getIntent().getSerializableExtra("liveEpisode");
        final boolean offline = activity.getIntent().getBooleanExtra("offlineMode", false);
        task = new AsyncTask<Void, Void, EpisodeReplayInfo>() {
            @Override
            protected EpisodeReplayInfo doInBackground(Void... params) {
                if (episode == null) {
                    return null;
                }
                int version = dataVersion != null ? dataVersion : newestVersion(episode.id, offline);
                return version <= 0 ? null : new ReplayDataProvider(version, offline).getReplayInfo(episode.id);
            }

            @Override
            protected void onPostExecute(EpisodeReplayInfo info) {
                if (info != null) {
                    callback.onDataLoaded(info);
                } else {
                    callback.onDataLoadFailed();
                }
            }
        };
        task.execute();
    }

    private static int newestVersion(int episodeId, boolean offline) {
        if (offline) {
            return ReplayCacheManager.getDefaultInstance().getCachedVersion(episodeId);
        }
        try {
            return ReplayVersionHelper.newestCompatibleVersion(new com.vallenix.tutor.live.network.api.ReplayApi()
                    .getReplayVersion(episodeId, ReplayVersionHelper.getClientVersion()).execute().body().compatibleVersions);
        } catch (Exception e) {
            return 0;
        }
    }

    public void stop() {
        if (task != null) {
            task.cancel(false);
            task = null;
        }
    }
}
