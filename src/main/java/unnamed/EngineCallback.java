package unnamed;

import com.vallenix.tutor.live.engine.AVServiceStatus;

/**
 * What a room presenter hears from its engine: userdata, the engine's trace lines, the engine
 * stopping and audio/video service changes.
 */
public interface EngineCallback<T> {
    void onUserData(T userData);

    void logEngineTrace(String message, int level);

    void onEngineStopped();

    void onAvServiceStatus(AVServiceStatus status);
}
