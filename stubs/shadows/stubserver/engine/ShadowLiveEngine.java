// Stands in for the native live engine (LiveEngine's native methods): connect joins the Room of
// the ticket's episode and reports connecting, connected and then the room's state as userdata;
// sendUserData hands the frame to the room, which applies it and delivers it to the other members;
// leaving (disconnect, dispose, a new connect) takes the member out of its room.
// Callbacks arrive on the main looper, as the engine's own thread would post them. A member is
// known to the room by its ticket (user id, teacher id) and by its callback's live type, when the
// callback is a BaseEngineCallbackImpl (see Room for what a member receives on joining).
// speechInputLevel is what the phone's microphone hears; dropConnections cuts the network under a
// room's members for a while.
package stubserver.engine;

import android.os.Handler;
import android.os.Looper;

import com.vallenix.tutor.live.engine.BaseEngineCallbackImpl;
import com.vallenix.tutor.live.engine.BaseEngineCallbackImpl.LiveType;
import com.vallenix.tutor.live.engine.ILiveEngineCallback;
import com.vallenix.tutor.live.engine.LiveEngine;
import com.vallenix.tutor.live.engine.Ticket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;

@Implements(LiveEngine.class)
public class ShadowLiveEngine {
    private static long nextHandle = 1;
    public static int speechInputLevel;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ILiveEngineCallback callback;
    private Room room;
    Ticket ticket;

    @Implementation
    protected static long create() {
        return nextHandle++;
    }

    @Implementation
    protected void registerCallback(ILiveEngineCallback callback) {
        this.callback = callback;
    }

    @Implementation
    protected int connect(Ticket ticket, long devicePtr) {
        if (ticket == null || ticket.id <= 0) {
            return -1;
        }
        leave();
        this.ticket = ticket;
        room = Room.of(ticket.id);
        final Room joined = room;
        main.post(() -> {
            if (callback == null || room != joined) {
                return;
            }
            callback.onConnecting();
            callback.onConnected();
            for (byte[] frame : joined.snapshot()) {
                callback.onUserData(frame);
            }
            joined.join(this);
        });
        return 0;
    }

    @Implementation
    protected int sendUserData(byte[] userData) {
        if (room == null || !room.members.contains(this)) {
            return -1;
        }
        room.apply(userData.clone(), this);
        return 0;
    }

    @Implementation
    protected int getSpeechInputLevel() {
        return speechInputLevel;
    }

    /** Each member of the room reports reconnecting, and reconnected once the network is back. */
    public static void dropConnections(int roomId, long backAfterMillis) {
        Room room = Room.rooms.get(roomId);
        for (ShadowLiveEngine member : room == null ? new ArrayList<ShadowLiveEngine>() : new ArrayList<>(room.members)) {
            member.main.post(() -> {
                if (member.callback != null) {
                    member.callback.onReconnecting();
                }
            });
            member.main.postDelayed(() -> {
                if (member.callback != null) {
                    member.callback.onReconnected();
                }
            }, backAfterMillis);
        }
    }

    LiveType liveType() {
        return callback instanceof BaseEngineCallbackImpl ? ((BaseEngineCallbackImpl) callback).liveType : null;
    }

    void deliverUserData(byte[] frame) {
        main.post(() -> {
            if (callback != null && room != null) {
                callback.onUserData(frame);
            }
        });
    }

    @Implementation
    protected int disconnect() {
        if (room == null) {
            return -1;
        }
        leave();
        main.post(() -> {
            if (callback != null) {
                callback.onDisconnected();
            }
        });
        return 0;
    }

    @Implementation
    protected void dispose() {
        leave();
        callback = null;
    }

    private void leave() {
        if (room != null) {
            room.leave(this);
            room = null;
        }
    }

    @Resetter
    public static void reset() {
        Room.rooms.clear();
        speechInputLevel = 0;
    }
}
