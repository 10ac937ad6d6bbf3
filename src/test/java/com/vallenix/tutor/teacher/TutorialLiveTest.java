/*
 * Robolectric tests of LivePlayActivity in a one-to-one tutorial room, run with native graphics so
 * that drawn strokes can be measured in pixels. Before each test the stub server starts and the
 * phone logs in. A second LiveEngine then plays the teacher: it joins room 502 and sends a
 * RoomInfo whose keynote has a title page and an exercise page, and its Recorder collects every
 * frame that side receives. Tests open the room by intent and wait until the keynote manager
 * exists and the controller is connected. They then trade stroke, page and signal messages with
 * the teacher engine, use lastHeard to find what the app sent, and read back over HTTP what the
 * server stored.
 */
package com.vallenix.tutor.teacher;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.tutor.live.common.data.Teacher;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.data.stroke.StrokeType;
import com.vallenix.tutor.live.data.stroke.WidthPoint;
import com.vallenix.tutor.live.engine.LiveEngine;
import com.vallenix.tutor.live.engine.Ticket;
import com.vallenix.tutor.live.engine.tutorial.userdata.Keynote;
import com.vallenix.tutor.live.engine.tutorial.userdata.RoomInfo;
import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum;
import com.vallenix.tutor.live.tutorial.LivePlayActivity;
import com.vallenix.tutor.live.tutorial.StrokeView;
import com.zensazo.tutor.teacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import unnamed.ExerciseAnswer;
import unnamed.LiveMessage;
import unnamed.LiveMessageType;
import unnamed.PageMessage;
import unnamed.SignalMessage;
import unnamed.StrokeMessage;

import static com.vallenix.tutor.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tutorial (1v1) room, started by intent with its live episode: the teacher's side of the
 * room is a second engine in the same room of the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialLiveTest {
    /**
     * Room id used by the teacher engine, the episode passed to the activity and the
     * exercise-sections path in stored().
     */
    private static final int EPISODE = 502;
    private static final int TEACHER = 1;

    private LiveEngine teacher;
    /**
     * Frames the teacher's engine has received, in arrival order; lastHeard scans them for
     * messages the app sent into the room.
     */
    private Recorder heard;
    /**
     * Set by enterRoom or by a test that launches the activity itself.
     */
    private LivePlayActivity live;

    @Before
    public void logInWithTeacherInRoom() throws Exception {
        startServer();
        logInAs("13800000001");
        heard = new Recorder();
        teacher = new LiveEngine();
        teacher.registerCallback(heard);
        Ticket ticket = new Ticket();
        ticket.id = EPISODE;
        ticket.userId = TEACHER;
        // The teacher is connected and the RoomInfo sent before any test opens the activity, so
        // the room's keynote is in place when the app joins.
        teacher.connect(ticket, 0);
        idle();
        send(roomInfo());
    }

    /**
     * Passes only the "liveEpisode" extra, with the episode's teacher id set to TEACHER; the
     * episode id chooses the room.
     */
    private static LivePlayActivity open(int episodeId) {
        Episode episode = new Episode();
        episode.id = episodeId;
        episode.category = "tutorial";
        episode.teacher = new Teacher();
        episode.teacher.id = TEACHER;
        return launch(LivePlayActivity.class, new Intent().putExtra("liveEpisode", episode));
    }

    private void enterRoom() throws Exception {
        live = open(EPISODE);
        // Both conditions are polled together because the tests below use the keynote manager's
        // current page and need messages to flow both ways.
        waitUntil(() -> live.keynoteManager != null && live.liveController.isConnected());
    }

    /** A keynote of a blank page and an exercise of one single-choice question. */
    private static RoomInfo roomInfo() {
        // Section 0 is a title with one blank page and section 1 an exercise question with one
        // blank page, so the room has pages 0 and 1, and page 1 belongs to the exercise.
        Keynote keynote = new Keynote();
        keynote.setId("keynote-502");
        Keynote.SectionData title = new Keynote.SectionData();
        title.type = CommonEnum.KeynoteSectionType.TITLE.toInt();
        title.pageTypes.add(CommonEnum.PageType.BLANK.toInt());
        Keynote.SectionData exercise = new Keynote.SectionData();
        exercise.type = CommonEnum.KeynoteSectionType.QUESTION.toInt();
        exercise.role = CommonEnum.QuestionRole.EXERCISE.toInt();
        // Question 7001 with one accessory of four options; the exercise test below expects four
        // option views and the answer "1" when the second option is picked.
        exercise.question = "{\"id\": 7001, \"type\": 1, \"content\": \"x^2 = 4, x > 0\","
                + " \"accessories\": [{\"type\": 101, \"options\": [\"1\", \"2\", \"3\", \"4\"]}]}";
        exercise.pageTypes.add(CommonEnum.PageType.BLANK.toInt());
        keynote.getSections().addAll(Arrays.asList(title, exercise));
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setTeacherId(TEACHER);
        // The start time is set to the current wall-clock time, so the class counts as already
        // begun when the app reads it.
        roomInfo.setStartTime(System.currentTimeMillis());
        roomInfo.setKeynote(keynote);
        return roomInfo;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(LiveMessage message) throws Exception {
        // The assertion requires sendUserData to return 0. Idling the main looper lets the app
        // handle the message before the caller's next assertion.
        assertEquals(0, teacher.sendUserData(message.toByteArray()));
        idle();
    }

    /**
     * Parses every recorded frame and keeps the last one of the requested type, so it returns the
     * newest such message, or null when none arrived.
     */
    private <T extends LiveMessage> T lastHeard(Class<T> type) {
        T found = null;
        for (byte[] frame : heard.frames) {
            LiveMessage message = LiveMessage.parse(frame);
            if (type.isInstance(message)) {
                found = type.cast(message);
            }
        }
        return found;
    }

    /**
     * Builds a one-pointer event whose down time and event time are both now, sends it straight to
     * the view and recycles it, since obtain takes events from a shared pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void strokeDrawnIsSentAndStrokeReceivedIsDrawn() throws Exception {
        enterRoom();
        StrokeView strokeView = live.findViewById(R.id.live_stroke_view);
        // The view must be laid out with a width for the pixel checks that follow; y is its
        // vertical middle.
        assertTrue(strokeView.getWidth() > 0);
        int y = strokeView.getHeight() / 2;
        touch(strokeView, MotionEvent.ACTION_DOWN, 20, y);
        // One down at x=20, five moves at 40, 60, 80, 100 and 120, and one up at 140 make seven
        // touch points, the point count expected in the sent stroke.
        for (int i = 1; i <= 5; i++) {
            touch(strokeView, MotionEvent.ACTION_MOVE, 20 + i * 20, y);
        }
        touch(strokeView, MotionEvent.ACTION_UP, 140, y);
        idle();
        assertTrue(inkAcross(strokeView) > 0);
        StrokeMessage sent = lastHeard(StrokeMessage.class);
        assertNotNull(sent);
        assertEquals(StrokeType.PEN, sent.getStrokeType());
        // The stroke id sent equals the current page number, which ties the stroke to the page it
        // was drawn on.
        assertEquals(live.keynoteManager.getCurrentPage(), sent.getStrokeId());
        assertEquals(7, sent.getPoints().size());

        // the teacher undoes it: one UNDO takes it away
        StrokeMessage undo = new StrokeMessage();
        // One UNDO with no points is enough to remove the single stroke drawn above, after which
        // inkAcross reads 0.
        undo.setStrokeType(StrokeType.UNDO);
        send(undo);
        StrokeMessage drawn = new StrokeMessage();
        drawn.setStrokeType(StrokeType.PEN);
        drawn.setId(live.keynoteManager.getCurrentPage());
        // The x values 0.1, 0.5 and 0.9 at height 0.5 are read relative to the view, which is why
        // the drawn line is expected to span more than three quarters of its width.
        drawn.setPoints(Arrays.asList(new WidthPoint(0.1f, 0.5f), new WidthPoint(0.5f, 0.5f), new WidthPoint(0.9f, 0.5f)));
        assertEquals(0, inkAcross(strokeView));
        send(drawn);
        assertTrue(inkAcross(strokeView) > strokeView.getWidth() * 3 / 4);
    }

    @Test
    public void aPdfPageOfTheRoomKeynoteIsDownloadedAndShown() throws Exception {
        RoomInfo roomInfo = roomInfo();
        // The keynote gets a new id and section 0's page becomes a PDF page, so the page image has
        // to come from the stub server under that id. The test passes once the first child of the
        // keynote view holds a drawable.
        roomInfo.getKeynote().setId("quadratic-functions");
        roomInfo.getKeynote().getSections().get(0).pageTypes.set(0, CommonEnum.PageType.PDF.toInt());
        // This RoomInfo is sent after the one from setup and before the app joins, so the app must
        // take the later keynote.
        send(roomInfo);
        enterRoom();
        ViewGroup keynoteView = (ViewGroup) ((ViewGroup) live.findViewById(R.id.live_keynote_container)).getChildAt(0);
        ImageView page = (ImageView) keynoteView.getChildAt(0);
        waitUntil(() -> page.getDrawable() != null);
    }

    @Test
    public void exerciseAnsweredOnItsPageReachesTheServer() throws Exception {
        enterRoom();
        PageMessage page = new PageMessage();
        // Page 1 is the exercise section's only page; showing it brings up the exercise bar with
        // title 1/1, since the keynote holds one exercise.
        page.setPage(1);
        send(page);
        View bar = live.findViewById(R.id.live_exercise_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("1/1", ((TextView) live.findViewById(R.id.live_exercise_title)).getText().toString());

        ViewGroup options = live.findViewById(R.id.live_exercise_options);
        assertEquals(4, options.getChildCount());
        // The second option, at index 1, is picked and submitted; the teacher's side hears
        // question 7001 with answer "1".
        options.getChildAt(1).performClick();
        click(live, R.id.live_exercise_submit);

        ExerciseAnswer toTeacher = lastHeard(ExerciseAnswer.class);
        assertNotNull(toTeacher);
        assertEquals(7001, toTeacher.getQuestionId());
        assertEquals("1", toTeacher.getAnswer());
        // stored() returns an empty string on any failure, so this wait simply polls until the
        // server's compact JSON contains the question id.
        waitUntil(() -> stored().contains("\"questionId\":7001"));
        assertTrue(stored().contains("\"answer\":\"1\""));
    }

    @Test
    public void classEndedByTheTeacherClosesTheRoom() throws Exception {
        enterRoom();
        // An END_CLASS signal from the teacher finishes the room and sets result code 3000.
        send(new SignalMessage(LiveMessageType.END_CLASS));
        assertTrue(live.isFinishing());
        assertEquals(3000, shadowOf(live).getResultCode());
    }

    /** An episode with no teacher assigned: the room's membership leaves the room open. */
    @Test
    public void episodeWithoutTeacherStaysInTheRoom() throws Exception {
        // The episode's teacher is left null here; the room still connects, and after idling the
        // activity is still open.
        Episode episode = new Episode();
        episode.id = EPISODE;
        episode.category = "tutorial";
        live = launch(LivePlayActivity.class, new Intent().putExtra("liveEpisode", episode));
        waitUntil(() -> live.keynoteManager != null && live.liveController.isConnected());
        idle();
        assertFalse(live.isFinishing());
    }

    @Test
    public void roomTheServerAssignsNoEngineServersIsLeft() throws Exception {
        // Episode 599 is a room for which the server assigns no engine servers, so the activity
        // finishes and shows the failure toast.
        LivePlayActivity refused = open(599);
        waitUntil(refused::isFinishing);
        assertEquals("进入教室失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fetches the exercise sections stored for EPISODE and copies the sid cookie from the default
     * CookieManager onto the request, so the server sees the logged-in session. The "\A" delimiter
     * reads the whole body as one token. Any exception, such as a missing cookie handler or an
     * error status that makes getInputStream throw, yields an empty string.
     */
    private static String stored() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url()
                    + "/tutor-episode-keynote/android/episodes/" + EPISODE + "/inclass-exercise-sections").openConnection();
            for (java.net.HttpCookie cookie : ((java.net.CookieManager) java.net.CookieHandler.getDefault()).getCookieStore().getCookies()) {
                if ("sid".equals(cookie.getName())) {
                    c.setRequestProperty("Cookie", "sid=" + cookie.getValue());
                }
            }
            try (InputStream in = c.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return scanner.hasNext() ? scanner.next() : "";
            }
        } catch (Exception e) {
            return "";
        }
    }
}
