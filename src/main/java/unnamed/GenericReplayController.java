/*
 * Adapts the base replay engine controller to the ReplayController interface. Parameters and the
 * data provider are stored before start; start creates the engine, applies the remembered speed
 * and connects. The play controls then forward to the engine whenever there is one. Callbacks are
 * held weakly, and a speed set before start is kept and applied when the engine is created.
 */
package unnamed;

import com.vallenix.tutor.live.engine.BaseReplayController;
import com.vallenix.tutor.live.engine.Ticket;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Plays one replay on the replay engine: its data comes from the data provider, its messages go
 * to the callbacks added. Positions are in seconds here and in milliseconds on the engine.
 */
public class GenericReplayController<T> extends BaseReplayController<T> implements ReplayController {
    private ReplayParamsBuilder.ReplayParams params;
    /**
     * Set only when the engine reports 0 from play, and cleared on pause and release. It is not
     * read back from the engine.
     */
    private boolean playing;
    private float speed = 1f;

    public GenericReplayController(ReplayType replayType) {
        super(replayType);
        callbacks = new ArrayList<>();
    }

    @Override
    public void setReplayParams(ReplayParamsBuilder.ReplayParams params) {
        this.params = params;
    }

    @Override
    public void setDataProvider(ReplayDataProvider provider) {
        storageCallback = provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addCallback(IReplayCallback callback) {
        // Removing first keeps a callback from being listed twice. The same pass also drops
        // entries whose callback was collected.
        removeCallback(callback);
        callbacks.add(new WeakReference<IReplayCallback<T>>(callback));
    }

    @Override
    public void removeCallback(IReplayCallback callback) {
        for (Iterator<WeakReference<IReplayCallback<T>>> it = callbacks.iterator(); it.hasNext(); ) {
            IReplayCallback<T> cb = it.next().get();
            if (cb == null || cb == callback) {
                it.remove();
            }
        }
    }

    @Override
    public void start(Ticket ticket) {
        this.ticket = ticket;
        // With no params, the ticket id is logged in place of an episode id.
        ReplayLogger.log("start " + (params == null ? ticket.id : params.episodeId) + (params != null && params.offline ? " offline" : ""));
        initEngine();
        engine.setPlaySpeed(speed);
        connect();
    }

    @Override
    public void play() {
        if (engine != null && engine.play() == 0) {
            playing = true;
        }
    }

    @Override
    public void pause() {
        if (engine != null) {
            engine.pause();
        }
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(int seconds) {
        if (engine != null) {
            // Converts seconds to milliseconds as a long so large positions do not overflow int:
            // 90 becomes 90000.
            engine.seek(seconds * 1000L);
        }
    }

    @Override
    public int getCurrentTime() {
        // Integer division drops the fraction, so 65400 ms reads as 65 seconds.
        return engine == null ? -1 : (int) (engine.getPlayProgress() / 1000);
    }

    /** The play position in milliseconds, or -1 while no media is open. */
    public long getPosition() {
        return engine == null ? -1 : engine.getPlayProgress();
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        if (engine != null) {
            engine.setPlaySpeed(speed);
        }
    }

    @Override
    public void release() {
        playing = false;
        stop();
        super.release();
    }
}
