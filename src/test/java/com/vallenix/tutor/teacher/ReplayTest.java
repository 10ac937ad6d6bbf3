package com.vallenix.tutor.teacher;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.vallenix.tutor.live.common.data.Teacher;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.lecture.LectureReplayActivity;
import com.vallenix.tutor.live.tutorial.ReplayActivity;
import com.vallenix.tutor.live.tutorial.SampleReplayActivity;
import com.vallenix.tutor.live.ui.ProgressStrip;
import com.zensazo.tutor.teacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.vallenix.tutor.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Replays, started by intent with the extras they read, as the host starts them: the recorded
 * userdata of stubs/data/replays.json plays through the engine stand-in on the replay clock.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest {
    /** A tutorial replay of 10 s over a keynote of 3 pages. */
    private static final int TUTORIAL_REPLAY = 601;
    /** A replay recorded only in a data version newer than this client plays. */
    private static final int NEWER_REPLAY = 602;
    /** A lecture replay of 10 s. */
    private static final int LECTURE_REPLAY = 701;

    @Before
    public void logIn() throws Exception {
        startServer();
        logInAs("13800000001");
    }

    private static Intent replayOf(int id, boolean offline) {
        Episode episode = new Episode();
        episode.id = id;
        episode.category = id == LECTURE_REPLAY ? "lecture" : "tutorial";
        episode.name = "Functions";
        episode.teacher = new Teacher();
        episode.teacher.id = 1;
        episode.teacher.nickname = "Wang";
        return new Intent().putExtra("liveEpisode", episode).putExtra("offlineMode", offline);
    }

    /** Lets the replay clock (and the main looper) run on. */
    private static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the head and bottom bars, shown or auto-hidden. */
    private static List<String> barTexts(ReplayActivity replay) {
        List<String> texts = new ArrayList<>(allTexts(replay.findViewById(R.id.live_head_bar)));
        texts.addAll(allTexts(replay.findViewById(R.id.live_bottom_bar)));
        return texts;
    }

    /** Touches the progress strip at the fraction of its track and lifts the finger there. */
    private static void seekOnStrip(android.app.Activity replay, float fraction) {
        ProgressStrip strip = replay.findViewById(R.id.live_progress_strip);
        int point = ProgressStrip.getPointView(strip).getWidth();
        float x = point / 2f + fraction * (strip.getWidth() - point);
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void tutorialReplayPlaysItsStrokesAndPagesInOrderAndSeeks() throws Exception {
        ReplayActivity replay = launch(ReplayActivity.class, replayOf(TUTORIAL_REPLAY, false));
        waitUntil(() -> barTexts(replay).contains("1/3"));

        play(1500);
        assertEquals(1, replay.getStrokes(0).size());
        assertTrue(barTexts(replay).contains("1/3"));
        play(1000);
        assertTrue(barTexts(replay).contains("2/3"));
        assertEquals(0, replay.getStrokes(1).size());
        play(2000);
        assertEquals(2, replay.getStrokes(1).size());
        assertTrue(barTexts(replay).contains("00:00:04/00:00:10"));

        seekOnStrip(replay, 0.65f);
        play(1500);
        assertTrue(barTexts(replay).contains("3/3"));
        assertEquals(1, replay.getStrokes(2).size());
        assertTrue(barTexts(replay).contains("00:00:07/00:00:10"));

        // Seeking back shows the room as it stood there: its page, its strokes once each.
        seekOnStrip(replay, 0.35f);
        play(1000);
        assertTrue(barTexts(replay).contains("2/3"));
        assertEquals(2, replay.getStrokes(1).size());
        assertEquals(0, replay.getStrokes(2).size());
    }

    @Test
    public void speedStepsUpTheReplayClockAndPauseHoldsIt() throws Exception {
        ReplayActivity replay = launch(ReplayActivity.class, replayOf(TUTORIAL_REPLAY, false));
        waitUntil(() -> barTexts(replay).contains("1/3"));
        TextView speed = replay.findViewById(R.id.live_speed);
        speed.performClick();
        speed.performClick();
        assertEquals("1.5x", speed.getText().toString());

        // at 1.5x, 2 s of play reach the page turn recorded at 2.5 s
        play(2000);
        assertTrue(barTexts(replay).contains("2/3"));
        replay.findViewById(R.id.live_play).performClick();
        play(500);
        List<String> paused = barTexts(replay);
        play(2000);
        assertEquals(paused, barTexts(replay));
    }

    @Test
    public void replayOfANewerDataVersionAsksForAnUpgrade() throws Exception {
        ReplayActivity replay = launch(ReplayActivity.class, replayOf(NEWER_REPLAY, false));
        waitUntil(() -> "当前版本过低，请升级到最新版本后观看回放".equals(dialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(replay.isFinishing());
    }

    @Test
    public void offlineReplayWithoutADownloadAsksToDownloadAgain() throws Exception {
        ReplayActivity replay = launch(ReplayActivity.class, replayOf(TUTORIAL_REPLAY, true));
        waitUntil(() -> "离线回放数据无效，请删除后重新下载".equals(dialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        assertTrue(replay.isFinishing());
    }

    @Test
    public void replayWithoutAnEpisodeClosesAtOnce() throws Exception {
        ReplayActivity replay = launch(ReplayActivity.class, new Intent());
        assertTrue(replay.isFinishing());
        controller(replay).pause().stop().destroy();
    }

    @Test
    public void teachersSampleReplayOpensAndPlays() throws Exception {
        SampleReplayActivity sample = launch(SampleReplayActivity.class, replayOf(TUTORIAL_REPLAY, false));
        assertEquals("Wang的sample lesson", ((TextView) sample.findViewById(R.id.live_course_desc)).getText().toString());
        waitUntil(() -> barTexts(sample).contains("1/3"));
        play(2500);
        assertTrue(barTexts(sample).contains("2/3"));
    }

    @Test
    public void lectureReplayPlaysAndSeeks() throws Exception {
        // started as the host starts it: by an intent that the manifest resolves
        Intent intent = replayOf(LECTURE_REPLAY, false).putExtra("withoutVideo", false)
                .setClassName(RuntimeEnvironment.getApplication(), "com.vallenix.tutor.live.lecture.LectureReplayActivity");
        ResolveInfo declared = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(declared);
        LectureReplayActivity replay = (LectureReplayActivity) launch(Class.forName(declared.activityInfo.name).asSubclass(android.app.Activity.class), intent);
        TextView time = replay.findViewById(R.id.live_bottom_bar).findViewById(R.id.live_time);
        play(500);
        waitUntil(() -> "0:00/0:10".equals(time.getText().toString()));
        play(2600);
        assertEquals("0:02/0:10", time.getText().toString());
        assertEquals(1700000000000L, LectureReplayActivity.getReplayPresenter(replay).getRoomInfo().getStartTime());
        assertEquals(Arrays.asList("Student One: good morning"), chatLines(replay));

        // the chat shows the lines up to the new place, each once
        seekOnStrip(replay, 0.75f);
        play(1300);
        assertEquals("0:08/0:10", time.getText().toString());
        assertEquals(Arrays.asList("Student One: good morning", "Student Two: is x squared positive?"), chatLines(replay));
        click(replay, R.id.live_play);
        play(1000);
        assertEquals("0:08/0:10", time.getText().toString());

        // a seek under a second goes back to the start: the chat starts over
        seekOnStrip(replay, 0.05f);
        play(2000);
        assertEquals(Arrays.asList("Student One: good morning"), chatLines(replay));
    }
}
