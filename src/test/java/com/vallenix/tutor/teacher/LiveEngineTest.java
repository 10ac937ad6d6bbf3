package com.vallenix.tutor.teacher;

import android.os.Handler;
import android.os.Looper;

import com.vallenix.tutor.live.engine.ILiveEngineCallback;
import com.vallenix.tutor.live.engine.IReplayEngineCallback;
import com.vallenix.tutor.live.engine.LiveEngine;
import com.vallenix.tutor.live.engine.MediaInfo;
import com.vallenix.tutor.live.engine.NetworkQos;
import com.vallenix.tutor.live.engine.ReplayEngine;
import com.vallenix.tutor.live.engine.Ticket;

import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.small.userdata.RoomMicState;
import com.vallenix.tutor.live.engine.small.userdata.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.UserData;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live and replay engines run through the engine stand-in (stubserver.engine): a room's state
 * reaches a connecting engine, and a replay's recorded userdata arrives on its clock.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveEngineTest {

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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LiveEngine connect(Recorder recorder, int episodeId) {
        LiveEngine engine = new LiveEngine();
        engine.registerCallback(recorder);
        Ticket ticket = new Ticket();
        ticket.id = episodeId;
        assertEquals(0, engine.connect(ticket, 0));
        idle();
        return engine;
    }

    /** A userdata frame as the room carries it: the message's type id, then its protobuf body. */
    private static byte[] frame(UserData data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ByteBuffer.allocate(4).putInt(data.getTypeId()).array());
        data.writeTo(out);
        return out.toByteArray();
    }

    private static byte[] micState(int... userIds) throws Exception {
        UserDatasProto.RoomMicStateProto.Builder b = UserDatasProto.RoomMicStateProto.newBuilder().setMicOpen(true);
        for (int id : userIds) {
            b.addMembers(UserDatasProto.MicMemberProto.newBuilder().setUserId(id).build());
        }
        return frame(new RoomMicState().mergeFrom(b.build()));
    }

    private static List<Integer> micMembers(byte[] frame) throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (UserDatasProto.MicMemberProto m : UserDatasProto.RoomMicStateProto.parseFrom(
                new ByteArrayInputStream(frame, 4, frame.length - 4)).getMembersList()) {
            ids.add(m.getUserId());
        }
        return ids;
    }

    @Test
    public void connectedEngineGetsRoomStateAndUserdataSentToTheRoom() throws Exception {
        Recorder teacher = new Recorder();
        LiveEngine teacherEngine = connect(teacher, 301);
        assertEquals(List.of("connecting", "connected"), teacher.events);

        Stage stage = new Stage();
        stage.parseFrom(new ByteArrayInputStream(UserDatasProto.StageProto.newBuilder().setStageId(7).build().toByteArray()));
        assertEquals(0, teacherEngine.sendUserData(micState(2001)));
        assertEquals(0, teacherEngine.sendUserData(frame(stage)));
        assertEquals(0, teacherEngine.sendUserData(micState(2001, 2002)));
        idle();
        assertEquals(List.of("connecting", "connected", "userdata 1040", "userdata 1044", "userdata 1040"), teacher.events);
        assertEquals(List.of(2001, 2002), micMembers(teacher.frames.get(2)));

        // A later member gets the room's state: the latest userdata of each type.
        Recorder student = new Recorder();
        LiveEngine studentEngine = connect(student, 301);
        assertEquals(List.of("connecting", "connected", "userdata 1044", "userdata 1040"), student.events);
        assertEquals(7, UserDatasProto.StageProto.parseFrom(new ByteArrayInputStream(student.frames.get(0), 4, student.frames.get(0).length - 4)).getStageId());
        assertEquals(List.of(2001, 2002), micMembers(student.frames.get(1)));

        // Another room's state is its own.
        Recorder other = new Recorder();
        connect(other, 302);
        assertEquals(List.of("connecting", "connected"), other.events);

        assertEquals(0, teacherEngine.disconnect());
        idle();
        assertEquals("disconnected", teacher.events.get(teacher.events.size() - 1));
        assertTrue(teacherEngine.sendUserData(micState(2001)) < 0);
        assertEquals(0, studentEngine.sendUserData(micState(2003)));
        idle();
        assertEquals(List.of(2003), micMembers(student.frames.get(student.frames.size() - 1)));
        assertEquals(3, teacher.frames.size());
    }

    @Test
    public void replayDeliversRecordedUserdataInTimeOrderOnItsClock() {
        Recorder recorder = new Recorder();
        ReplayEngine engine = new ReplayEngine();
        engine.registerCallback(recorder);
        assertTrue(engine.openReplayMedia(999) < 0);
        assertEquals(0, engine.openReplayMedia(501));
        idle();
        assertEquals(List.of("duration 10000", "loaded true", "sync"), recorder.events);
        recorder.events.clear();

        engine.play();
        idle();
        assertEquals(List.of("userdata 1001"), recorder.events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertEquals(1, recorder.events.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("userdata 1001", "userdata 1020", "userdata 1020"), recorder.events);
        assertEquals(2, recorder.frames.get(1)[7]);
        assertEquals(4, recorder.frames.get(2)[7]);

        engine.pause();
        long paused = engine.getPlayProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(paused, engine.getPlayProgress());
        assertEquals(3, recorder.events.size());

        // Seeking past a record skips it; at double speed the next one comes in half the time.
        engine.seek(5000);
        engine.setPlaySpeed(2f);
        engine.play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(List.of("userdata 1001", "userdata 1020", "userdata 1020", "userdata 1050"), recorder.events);
        assertEquals(9000, engine.getPlayProgress());
    }
}
