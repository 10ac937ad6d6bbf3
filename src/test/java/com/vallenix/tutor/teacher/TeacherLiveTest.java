package com.vallenix.tutor.teacher;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.tutor.live.common.data.Teacher;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.engine.LiveEngine;
import com.vallenix.tutor.live.engine.Ticket;
import com.vallenix.tutor.live.engine.tutorial.userdata.RoomInfo;
import com.vallenix.tutor.teacher.activity.TeacherLiveActivity;
import com.zensazo.tutor.teacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.engine.ShadowLiveEngine;

import static com.vallenix.tutor.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The teacher's phone as the camera of a class held on the class device (iPad): started by intent
 * with the live episode and ticket, it joins the room through the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherLiveTest {
    private static final int EPISODE = 501;
    /**
     * Teacher id placed in the episode and the ticket; the class device's RoomInfo must carry the
     * same id for the start layer to become enabled.
     */
    private static final int TEACHER = 1;

    /**
     * Kept in a field so a test can disconnect the class device after going live.
     */
    private LiveEngine classDevice;

    @Before
    public void logIn() throws Exception {
        startServer();
        logInAs("13800000001");
    }

    /** The class device joins the room with an account and opens the class with it. */
    private void classDeviceOpens(int account) throws Exception {
        // Order matters: the engine connects, the main looper is idled so the connection
        // completes, then the RoomInfo is sent and the looper idled again so the activity handles
        // it before the caller's next check.
        classDevice = new LiveEngine();
        classDevice.registerCallback(new Recorder());
        Ticket ticket = new Ticket();
        ticket.id = EPISODE;
        ticket.userId = account;
        classDevice.connect(ticket, 0);
        shadowOf(Looper.getMainLooper()).idle();
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setTeacherId(account);
        classDevice.sendUserData(roomInfo.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the two extras the activity reads, "episode" and "ticket", both for room EPISODE and
     * teacher TEACHER; launching it does not connect the class device.
     */
    private TeacherLiveActivity openLive() {
        Episode episode = new Episode();
        episode.id = EPISODE;
        episode.category = "tutorial";
        episode.teacher = new Teacher();
        episode.teacher.id = TEACHER;
        Ticket ticket = new Ticket();
        ticket.id = EPISODE;
        ticket.userId = TEACHER;
        ticket.teacherId = TEACHER;
        Intent intent = new Intent().putExtra("episode", episode).putExtra("ticket", ticket);
        return launch(TeacherLiveActivity.class, intent);
    }

    /**
     * Opens the activity before the class device joins, then clicks the start layer only once it
     * is enabled, so callers start from a live session.
     */
    private TeacherLiveActivity goLive() throws Exception {
        TeacherLiveActivity live = openLive();
        classDeviceOpens(TEACHER);
        waitUntil(() -> live.findViewById(R.id.layer_start).isEnabled());
        click(live, R.id.layer_start);
        return live;
    }

    @Test
    public void waitsForClassDeviceThenGoesLiveUntilItDisconnects() throws Exception {
        TeacherLiveActivity live = openLive();
        TextView exception = live.findViewById(R.id.exception_view);
        // Until a class device joins, the exception view shows the waiting message and the start
        // layer stays disabled.
        assertEquals("等待老师 iPad 连接中", exception.getText().toString());
        assertFalse(live.findViewById(R.id.layer_start).isEnabled());

        classDeviceOpens(TEACHER);
        waitUntil(() -> live.findViewById(R.id.layer_start).isEnabled());
        assertEquals(View.GONE, exception.getVisibility());

        click(live, R.id.layer_start);
        assertEquals(View.GONE, live.findViewById(R.id.mask_layer).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.switch_camera).getVisibility());
        assertTrue(TeacherLiveActivity.getLiveController(live).isLiveStarted());

        classDevice.disconnect();
        // After the class device disconnects, the activity stops the live session and shows a
        // dialog; dialogText() reads that dialog's message. Clicking its positive button finishes
        // the activity.
        waitUntil(() -> "双设备直播连接已断开".equals(dialogText()));
        assertFalse(TeacherLiveActivity.getLiveController(live).isLiveStarted());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(live.isFinishing());
    }

    @Test
    public void classDeviceOnAnotherAccountFailsAuthentication() throws Exception {
        // The class device joins first and uses account 2, so its RoomInfo names a teacher other
        // than the ticket's TEACHER. The activity then shows the same-account failure dialog and
        // never enables start.
        classDeviceOpens(2);
        TeacherLiveActivity live = openLive();
        waitUntil(() -> "连接失败，请确认你的手机和 iPad 登录同一个帐号".equals(dialogText()));
        assertFalse(live.findViewById(R.id.layer_start).isEnabled());
    }

    @Test
    public void connectionDroppingShowsReconnectingUntilItIsBack() throws Exception {
        TeacherLiveActivity live = goLive();
        TextView exception = live.findViewById(R.id.exception_view);
        // The room's connections drop for the span given as 3000, and the reconnecting text shows
        // at once. This span and the 3-second idleFor below are paired: once the looper clock has
        // moved past it, the exception view is gone and the session is still live.
        ShadowLiveEngine.dropConnections(EPISODE, 3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, exception.getVisibility());
        assertEquals("音视频服务重连中", exception.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, exception.getVisibility());
        assertTrue(TeacherLiveActivity.getLiveController(live).isLiveStarted());
    }

    @Test
    public void volumeBarLightsAsManyBarsAsTheMicrophoneHears() throws Exception {
        TeacherLiveActivity live = goLive();
        ShadowLiveEngine.speechInputLevel = 3;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ViewGroup bar = live.findViewById(R.id.volume_bar);
        assertEquals(0xFFEEEEEE, ((ColorDrawable) bar.getChildAt(2).getBackground()).getColor());
        assertEquals(0x30FFFFFF, ((ColorDrawable) bar.getChildAt(3).getBackground()).getColor());
    }
}
