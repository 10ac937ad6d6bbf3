package unnamed;

import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.tutorial.ReplayActivity;

/**
 * The replay's data loading: once the replay info is had the engine plays on; replay data that
 * can't be had is the engine's data error (600), shown as such.
 */
public class DataLoadCallback implements ReplayDataLoader.Callback {
    private final ReplayActivity activity;

    public DataLoadCallback(ReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(EpisodeReplayInfo info) {
        AppLogger.debug("replay data loaded, chunks " + info.getUserDataChunkCount());
    }

    @Override
    public void onDataLoadFailed() {
        if (!activity.isFinishing()) {
            activity.onEngineError(600, 0);
        }
    }
}
