/*
 * Wraps one LiveEngine behind the LiveController calls. connect makes the engine on first use and
 * starts the connection; the engine's callbacks then set the connected flag and post each event to
 * every listener on the main looper. pause and resume switch microphone sending on and off, and
 * the paused flag is also honoured when a connection completes later. stop tears the engine down,
 * so the next connect builds a fresh engine and callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vallenix.tutor.live.engine.AVServiceStatus;
import com.vallenix.tutor.live.engine.ILiveEngineCallback;
import com.vallenix.tutor.live.engine.LiveEngine;
import com.vallenix.tutor.live.engine.NetworkQos;
import com.vallenix.tutor.live.engine.Ticket;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tutorial room on the live engine: the student's microphone goes to the room and the
 * teacher's audio (and, when asked, video) comes back; messages go both ways. Engine events are
 * handed to the listeners on the main thread.
 */
public class DefaultLiveController implements LiveController {
    /**
     * The same stream type is passed to both start and stop receive, so the two calls match.
     */
    private static final int STREAM_TYPE = 0;

    /**
     * Every listener call, including a failure from connect, is posted through this main-looper
     * handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A copy-on-write list lets a listener add or remove listeners while a dispatch loop is
     * iterating.
     */
    private final List<LiveMessageListener<LiveMessage>> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null before the first connect and again after stop; every method that uses it checks for
     * null first.
     */
    private LiveEngine engine;
    private Ticket ticket;
    private boolean connected;
    /**
     * Kept even while not connected, so onConnected knows whether to start sending the microphone.
     */
    private boolean paused;
    private boolean videoOpen;

    @Override
    public void connect(Ticket ticket) {
        this.ticket = ticket;
        // The engine and its callback are created only once per engine lifetime; a repeat connect
        // reuses them.
        if (engine == null) {
            engine = new LiveEngine();
            engine.registerCallback(new EngineCallback());
        }
        final int ret = engine.connect(ticket, 0);
        // A negative return is reported to listeners as onPageSize(ret, 0). connected stays false,
        // because only onConnected sets it.
        if (ret < 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (LiveMessageListener<LiveMessage> listener : listeners) {
                        listener.onPageSize(ret, 0);
                    }
                }
            });
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void addListener(LiveMessageListener<LiveMessage> listener) {
        // Duplicates are skipped, so each listener receives an event only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(LiveMessageListener<LiveMessage> listener) {
        listeners.remove(listener);
    }

    @Override
    public void sendUserData(LiveMessage message) throws IOException {
        // Fails fast when there is no live connection; a negative engine result becomes an
        // IOException such as "sendUserData -3".
        if (engine == null || !connected) {
            throw new IOException("not connected");
        }
        int ret = engine.sendUserData(message.toByteArray());
        if (ret < 0) {
            throw new IOException("sendUserData " + ret);
        }
    }

    @Override
    public void openVideo(View view) {
        // Uses the teacher id from the ticket passed to connect. The videoOpen flag makes a second
        // call a no-op until closeVideo runs.
        if (engine != null && !videoOpen) {
            engine.videoStartReceive(ticket.teacherId, STREAM_TYPE, view);
            videoOpen = true;
        }
    }

    @Override
    public void closeVideo() {
        if (engine != null && videoOpen) {
            engine.videoStopReceive(ticket.teacherId, STREAM_TYPE);
        }
        // Cleared even when there is no engine, so openVideo works again after a reconnect.
        videoOpen = false;
    }

    @Override
    public void stopVideo() {
        closeVideo();
    }

    @Override
    public void pause() {
        // Sending stops only on a live connection, but the flag is still set, so a connection made
        // later starts with the microphone off.
        if (engine != null && connected && !paused) {
            engine.audioStopSend();
        }
        paused = true;
    }

    @Override
    public void resume() {
        // Mirrors pause: sending restarts only when connected, and the flag is cleared in every
        // case.
        if (engine != null && connected && paused) {
            engine.audioStartSend();
        }
        paused = false;
    }

    @Override
    public void stop() {
        // Cleared first so isConnected is false during teardown. Video is closed before disconnect
        // and dispose. paused is left unchanged, so it carries over to the next connect.
        connected = false;
        if (engine != null) {
            closeVideo();
            engine.disconnect();
            engine.dispose();
            engine = null;
        }
    }

    /**
     * Posts one runnable per event; it delivers to the listeners registered when it runs, not when
     * it was posted.
     */
    private void dispatch(final Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (LiveMessageListener<LiveMessage> listener : listeners) {
                    event.deliver(listener);
                }
            }
        });
    }

    private interface Event {
        void deliver(LiveMessageListener<LiveMessage> listener);
    }

    private class EngineCallback implements ILiveEngineCallback {
        /**
         * Ignored: delivery always goes through this class's own main-looper handler.
         */
        @Override
        public void setHandler(Handler m) {
        }

        @Override
        public void onUserData(byte[] bytes) {
            final LiveMessage message = LiveMessage.parse(bytes);
            // Bytes that LiveMessage.parse cannot read give null and are dropped without notice.
            if (message != null) {
                dispatch(new Event() {
                    @Override
                    public void deliver(LiveMessageListener<LiveMessage> listener) {
                        listener.onMessage(message);
                    }
                });
            }
        }

        @Override
        public void onError(final int ret, final int kickReason) {
            // Cleared before posting, so isConnected already reports false when listeners receive
            // the error.
            connected = false;
            dispatch(new Event() {
                @Override
                public void deliver(LiveMessageListener<LiveMessage> listener) {
                    listener.onPageSize(ret, kickReason);
                }
            });
        }

        @Override
        public void onEngineTrace(final String trace, final int level) {
            dispatch(new Event() {
                @Override
                public void deliver(LiveMessageListener<LiveMessage> listener) {
                    listener.onEngineTrace(trace, level);
                }
            });
        }

        @Override
        public void onBellPlayEnded(int bellsId) {
        }

        @Override
        public void onVideoKeyframeReceived(int userId, int type) {
            dispatch(new Event() {
                @Override
                public void deliver(LiveMessageListener<LiveMessage> listener) {
                    listener.onVideoKeyframeReceived();
                }
            });
        }

        @Override
        public void onAVServiceStatusChanged(int audioVideoType, int serviceId, int status) {
            // The status is built from the raw ints before posting, so listeners receive one ready
            // AVServiceStatus.
            final AVServiceStatus avStatus = new AVServiceStatus(serviceId,
                    AVServiceStatus.AudioVideoType.get(audioVideoType), AVServiceStatus.ServiceStatus.get(status));
            dispatch(new Event() {
                @Override
                public void deliver(LiveMessageListener<LiveMessage> listener) {
                    listener.onAvStatus(avStatus);
                }
            });
        }

        @Override
        public void onConnected() {
            // Starts microphone sending unless pause was called earlier, and always starts
            // receiving the teacher's audio before listeners hear that the engine is ready.
            connected = true;
            if (engine != null) {
                if (!paused) {
                    engine.audioStartSend();
                }
                engine.audioStartReceive(ticket.teacherId, false);
            }
            dispatch(new Event() {
                @Override
                public void deliver(LiveMessageListener<LiveMessage> listener) {
                    listener.onEngineReady();
                }
            });
        }

        @Override
        public void onDisconnected() {
            // Only the flag changes; listeners are not told.
            connected = false;
        }

        @Override
        public void onConnecting() {
        }

        @Override
        public void onReconnecting() {
            // Reconnection start and end reach listeners as onUdpConnecting and
            // onUdpConnectingDone.
            dispatch(new Event() {
                @Override
                public void deliver(LiveMessageListener<LiveMessage> listener) {
                    listener.onUdpConnecting();
                }
            });
        }

        @Override
        public void onReconnected() {
            dispatch(new Event() {
                @Override
                public void deliver(LiveMessageListener<LiveMessage> listener) {
                    listener.onUdpConnectingDone();
                }
            });
        }

        @Override
        public void onStatusChanged(final int status) {
            dispatch(new Event() {
                @Override
                public void deliver(LiveMessageListener<LiveMessage> listener) {
                    listener.onEngineEvent(status);
                }
            });
        }

        @Override
        public void onNetworkQos(final NetworkQos[] networkQos) {
            dispatch(new Event() {
                @Override
                public void deliver(LiveMessageListener<LiveMessage> listener) {
                    listener.onNetworkQos(networkQos);
                }
            });
        }
    }
}
