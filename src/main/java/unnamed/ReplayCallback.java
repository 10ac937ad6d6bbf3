package unnamed;

import com.vallenix.tutor.live.engine.AVServiceStatus;
import com.vallenix.tutor.live.engine.MediaInfo;

import java.util.List;

/**
 * A replay screen's view of the engine's replay callbacks: the messages played (one by one, or a
 * list at once), the room state replayed after a seek (buffered messages, then the buffer's
 * end), the media info, the sync that follows opening or seeking, and errors.
 */
public interface ReplayCallback<T> extends IReplayCallback<T> {
    void handleMessage(T message);

    void handleMessages(List<T> messages);

    void onBufferMessage(T message);

    void onBufferEnd();

    void onPlayRestart();

    void onEngineError(int errorCode, int msgId);

    void onStateNoop();

    void onStatusNoop(String status, int arg);

    void onNoopFlag(boolean enabled);

    void onNoopToggle(boolean status);

    void onNoopEvent();

    void onServiceStatus(AVServiceStatus status);

    @Override
    void onMediaInfo(MediaInfo mediaInfo);

    @Override
    default void onUserData(T message) {
        handleMessage(message);
    }

    @Override
    @SuppressWarnings("unchecked")
    default void onListUpdated(List messages) {
        handleMessages(messages);
    }

    @Override
    default void onStorageWriteInfoSuccess(T message) {
        onBufferMessage(message);
    }

    @Override
    default void onStorageWriteSuccess() {
        onBufferEnd();
    }

    @Override
    default void onStorageWriteFail() {
        onPlayRestart();
    }

    @Override
    default void onError(int errorCode, int msgId) {
        onEngineError(errorCode, msgId);
    }

    @Override
    default void onBellPlayEnded() {
        onStateNoop();
    }

    @Override
    default void onEngineTrace(String trace, int level) {
        onStatusNoop(trace, level);
    }

    @Override
    default void onStorageSendStop(Boolean loading) {
        onNoopFlag(loading);
    }

    @Override
    default void onStorageWriteAppendTimeSuccess(Boolean finished) {
        onNoopToggle(finished);
    }

    @Override
    default void onVideoKeyframeReceived() {
        onNoopEvent();
    }

    @Override
    default void onAVServiceStatusChanged(AVServiceStatus status) {
        onServiceStatus(status);
    }
}
