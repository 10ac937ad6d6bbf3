package unnamed;

import com.vallenix.tutor.live.engine.AVServiceStatus;
import com.vallenix.tutor.live.engine.MediaInfo;

import java.util.List;

/**
 * What a replay hears from BaseReplayController, on the main thread. The replay engine's events
 * arrive under these names (see BaseReplayController.dispatchMessage and ReplayEngineCallbackImpl):
 * onListUpdated = a batch of userdata (List of T), onStorageWriteFail = media synced,
 * onStorageWriteInfoSuccess = simulated room start (T), onStorageWriteSuccess = simulated room
 * finished, onStorageWriteAppendTimeSuccess = replay loading finished or not, onStorageSendStop =
 * video loading or not.
 */
public interface IReplayCallback<T> {

    void onUserData(T userData);

    void onError(int errorCode, int what);

    void onBellPlayEnded();

    void onVideoKeyframeReceived();

    void onEngineTrace(String trace, int level);

    void onAVServiceStatusChanged(AVServiceStatus status);

    void onListUpdated(List list);

    void onStorageWriteSuccess();

    void onStorageWriteFail();

    void onStorageWriteInfoSuccess(T userData);

    void onStorageSendStop(Boolean loading);

    void onStorageWriteAppendTimeSuccess(Boolean finished);

    void onMediaInfo(MediaInfo mediaInfo);
}
