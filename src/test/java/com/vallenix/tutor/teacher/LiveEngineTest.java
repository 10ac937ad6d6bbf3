package com.vallenix.tutor.teacher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallenix.tutor.live.engine.BaseEngineCallbackImpl.LiveType;
import com.vallenix.tutor.live.engine.ILiveEngineCallback;
import com.vallenix.tutor.live.engine.IReplayEngineCallback;
import com.vallenix.tutor.live.engine.LiveEngine;
import com.vallenix.tutor.live.engine.MediaInfo;
import com.vallenix.tutor.live.engine.NetworkQos;
import com.vallenix.tutor.live.engine.ReplayEngine;
import com.vallenix.tutor.live.engine.Ticket;
import com.vallenix.tutor.live.engine.client.LiveClient;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.small.userdata.RoomMicState;
import com.vallenix.tutor.live.engine.small.userdata.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.LiveEngineCallback;
import unnamed.Membership;
import unnamed.ReplayEngineCallbackImpl;
import unnamed.UserData;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The engines' callbacks (LiveEngineCallback, ReplayEngineCallbackImpl) over the engine stand-in:
 * a connecting member gets the room's state as userdata objects, and a replay's recorded userdata
 * arrives in time order on its clock.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveEngineTest {

    /** A plain engine callback that keeps what it hears (TeacherLiveTest's class device uses it). */
    static class Recorder implements ILiveEngineCallback, IReplayEngineCallback {
        final List<String> events = new ArrayList<>();
        final List<byte[]> frames = new ArrayList<>();

        public void setHandler(Handler m) {}
        public void onUserData(byte[] bytes) { events.add("userdata " + ByteBuffer.wrap(bytes).getInt()); frames.add(bytes); }
        public void onError(int ret, int kickReason) { events.add("error " + ret); }
        public void onEngineTrace(String trace, int level) {}
        public void onBellPlayEnded(int bellsId) {}
        public void onVideoKeyframeReceived(int userId, int type) {}
        public void onAVServiceStatusChanged(int audioVideoType, int serviceId, int status) {}
        public void onConnected() { events.add("connected"); }
        public void onDisconnected() { events.add("disconnected"); }
        public void onConnecting() { events.add("connecting"); }
        public void onReconnecting() {}
        public void onReconnected() {}
        public void onStatusChanged(int status) {}
        public void onNetworkQos(NetworkQos[] networkQos) {}
        public void onUserDataArray(byte[][] data) {}
        public void onSyncMedia() { events.add("sync"); }
        public void onMediaInfo(MediaInfo info) { events.add("duration " + info.getDuration()); }
        public void onVideoLoadingStatus(int loadingStatus) {}
        public void onSimulatedRoomStart(byte[] data) {}
        public void onSimulatedRoomFinished() {}
        public void onReplayLoadingStatus(boolean finished) { events.add("loaded " + finished); }
    }

    /** The engine handler's side: what each posted message carries (userdata as its class). */
    static class Events extends Handler {
        final List<Object> got = new ArrayList<>();
        Object last;

        Events() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            last = msg.obj;
            got.add(msg.what == 1000 ? msg.obj.getClass().getSimpleName()
                    : msg.what == 3005 ? "duration " + ((MediaInfo) msg.obj).getDuration()
                    : msg.what == 3002 ? "room start " + msg.obj.getClass().getSimpleName()
                    : msg.what == 3000 ? ((List<?>) msg.obj).stream().map(o -> o.getClass().getSimpleName()).collect(Collectors.toList())
                    : msg.what);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static LiveEngine join(Events events, LiveType kind, int room, int userId, int teacherId) {
        LiveEngineCallback callback = new LiveEngineCallback(events);
        callback.liveType = kind;
        LiveEngine engine = new LiveEngine();
        engine.registerCallback(callback);
        Ticket ticket = new Ticket();
        ticket.id = room;
        ticket.userId = userId;
        ticket.teacherId = teacherId;
        assertEquals(0, engine.connect(ticket, LiveClient.getInstance().getLiveClient()));
        idle(0);
        return engine;
    }

    private static byte[] frame(UserData data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ByteBuffer.allocate(4).putInt(data.getTypeId()).array());
        data.writeTo(out);
        return out.toByteArray();
    }

    /**
     * A member gets connected, the room's state, then (the room having none) a RoomInfo and the
     * Membership in its room kind's form; userdata sent reaches the others, not its sender; a later
     * member gets the state and a Membership that lists both, the teacher (the user the tickets name) in.
     */
    @Test
    public void memberGetsConnectedThenRoomStateAndUserdataSentToTheRoom() throws Exception {
        Events teacher = new Events();
        LiveEngine teacherEngine = join(teacher, LiveType.SMALL, 301, 7, 7);
        assertEquals(Arrays.asList(2002, 2000, "RoomInfo", "Membership"), teacher.got);
        assertEquals(1008, ((UserData) teacher.last).getTypeId());

        Stage stage = new Stage().mergeFrom(UserDatasProto.StageProto.newBuilder().setStageId(7).build());
        RoomMicState mic = new RoomMicState().mergeFrom(UserDatasProto.RoomMicStateProto.newBuilder().setMicOpen(true).build());
        assertEquals(0, teacherEngine.sendUserData(frame(stage)));
        assertEquals(0, teacherEngine.sendUserData(frame(mic)));
        idle(0);
        assertEquals(Arrays.asList(2002, 2000, "RoomInfo", "Membership"), teacher.got);

        Events student = new Events();
        join(student, LiveType.SMALL, 301, 2001, 0);
        assertEquals(Arrays.asList(2002, 2000, "RoomInfo", "Membership", "Stage", "RoomMicState", "Membership"), student.got);
        Membership membership = (Membership) student.last;
        assertEquals(2, membership.getUserCount());
        assertTrue(membership.isTeacherOnline());
        assertSame(membership.getClass(), teacher.last.getClass());

        // A lecture room sends the lecture's RoomInfo (128) and Membership (130), the teacher out.
        Events lecture = new Events();
        join(lecture, LiveType.LECTURE, 302, 2001, 7);
        assertEquals(Arrays.asList(2002, 2000, "RoomInfo", "Membership"), lecture.got);
        assertEquals(130, ((UserData) lecture.last).getTypeId());
        assertFalse(((Membership) lecture.last).isTeacherOnline());
    }

    @Test
    public void replayDeliversRecordedUserdataInTimeOrderAndSeeks() {
        Events events = new Events();
        ReplayEngine engine = new ReplayEngine();
        engine.registerCallback(new ReplayEngineCallbackImpl(LiveType.SMALL, events));
        assertTrue(engine.openReplayMedia(999) < 0);
        assertEquals(0, engine.openReplayMedia(501));
        idle(0);
        assertEquals(Arrays.asList("duration 10000", 3004, 3001), events.got);
        events.got.clear();

        engine.play();
        idle(1499);
        assertEquals(Arrays.asList("RoomSnapshot"), events.got);
        idle(1);
        assertEquals(Arrays.asList("RoomSnapshot", "Point", "Point"), events.got);

        engine.pause();
        idle(5000);
        assertEquals(1500, engine.getPlayProgress());

        // A seek rebuilds the room as it stood there (its first record starts it, the others
        // follow as one array) and syncs the media again; at double speed the next record comes
        // in half the time.
        events.got.clear();
        engine.seek(5000);
        engine.setPlaySpeed(2f);
        engine.play();
        idle(1999);
        assertEquals(Arrays.asList("room start RoomSnapshot", Arrays.asList("Point", "Point", "RoomMicState"), 3003, 3001), events.got);
        idle(1);
        assertEquals("RealTimeStrokeHeader", events.got.get(4));

        // Seeking back rebuilds the earlier room, then plays on from there.
        events.got.clear();
        engine.seek(3000);
        idle(500);
        assertEquals(Arrays.asList("room start RoomSnapshot", Arrays.asList("Point", "Point"), 3003, 3001, "RoomMicState"), events.got);
    }
}
