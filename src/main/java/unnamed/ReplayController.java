package unnamed;

import com.vallenix.tutor.live.engine.Ticket;

/**
 * What a replay screen drives: the data and parameters of one replay, its callbacks, and play,
 * pause, seek (in seconds) and speed on the replay engine.
 */
public interface ReplayController {
    void setReplayParams(ReplayParamsBuilder.ReplayParams params);

    void setDataProvider(ReplayDataProvider provider);

    void addCallback(IReplayCallback callback);

    void removeCallback(IReplayCallback callback);

    void start(Ticket ticket);

    void play();

    void pause();

    boolean isPlaying();

    void seekTo(int seconds);

    /** The play position in seconds, or -1 while no media is open. */
    int getCurrentTime();

    void setSpeed(float speed);

    void release();
}
