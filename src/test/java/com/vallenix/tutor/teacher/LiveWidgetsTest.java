/*
 * Robolectric tests that put live-class widgets and helpers into a plain activity, drive them with
 * synthetic touches, main-looper clock advances and hand-built report data, then check the text,
 * visibility, colours and callbacks that come out. setUp gives every test a fresh activity whose
 * content is one FrameLayout root, layout() sizes and lays out a widget inside it, and touch()
 * sends single motion events. Many checks only pass after ShadowLooper moves the main looper clock
 * forward, so the order of touch, idle and assert steps matters. The face beautifier test also
 * waits for frames handed over through a blocking queue.
 */
package com.vallenix.tutor.teacher;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.SeekBar;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.live.engine.NetworkQos;
import com.vallenix.tutor.live.helper.NetworkStatusCheckHelper;
import com.vallenix.tutor.live.helper.ReplayProgressHelper;
import com.vallenix.tutor.live.helper.StatusTipHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vallenix.tutor.live.data.question.Accessory;
import com.vallenix.tutor.live.data.question.Answer;
import com.vallenix.tutor.live.data.question.ChoiceAnswer;
import com.vallenix.tutor.live.data.question.Question;
import com.vallenix.tutor.live.data.question.UserAnswer;
import com.vallenix.tutor.live.data.quiz.LiveQuizAnswerReport;
import com.vallenix.tutor.live.data.quiz.LiveQuizRankItem;
import com.vallenix.tutor.live.data.quiz.LiveQuizRankList;
import com.vallenix.tutor.live.data.quiz.LiveQuizStudentReport;
import com.vallenix.tutor.live.common.data.User;
import com.vallenix.tutor.live.data.reward.RewardRankingItem;
import com.vallenix.tutor.live.data.reward.RewardRankingResult;
import com.vallenix.tutor.live.lecture.InClassExerciseRank;
import com.vallenix.tutor.live.module.BeautifyPanel;
import com.vallenix.tutor.live.ui.GestureMaskView;
import com.vallenix.tutor.live.ui.LectureAnswerReportView;
import com.vallenix.tutor.live.ui.LectureExerciseRankView;
import com.vallenix.tutor.live.ui.LectureQuizReportView;
import com.vallenix.tutor.live.ui.UserRankView;
import com.vallenix.tutor.live.ui.ProgressStrip;
import com.vallenix.tutor.live.ui.RecessView;
import com.vallenix.tutor.live.ui.SmallRewardRankView;
import com.zensazo.tutor.teacher.R;

import org.junit.Before;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.facebeautify.FaceBeautifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.AnswerReport;
import unnamed.DateFormatter;
import unnamed.UserPrefs;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LiveWidgetsTest {
    /**
     * rebuilt before each test by setUp, so no view state carries from one test to the next.
     */
    private Activity activity;
    /**
     * the activity's content view; widgets under test are added here, either through layout() or
     * directly.
     */
    private FrameLayout root;

    @Before
    public void setUp() {
        // setup() drives the activity through its lifecycle up to resumed and visible, so added
        // views get attached to a window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * adds the view at the given size, then measures and lays out the whole root with EXACTLY
     * specs, so earlier children are laid out too and the widget gets exactly width by height
     * whatever it asks for; the final idle runs work posted during layout.
     */
    private void layout(View view, int width, int height) {
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        ShadowLooper.idleMainLooper();
    }

    /**
     * all events of one gesture must share downTime to read as a single gesture, and y is always
     * 10, so every move the tests send is purely horizontal.
     */
    private static void touch(View view, int action, float x, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, 10, 0);
        view.dispatchTouchEvent(event);
        // recycle hands the event back to the MotionEvent pool, so it must not be used after this
        // line.
        event.recycle();
    }

    /**
     * the strip reports a seek fraction only on ACTION_UP, computed from where the finger lifts.
     */
    @Test
    public void progressStripSeeksWhereTheFingerLifts() {
        ProgressStrip strip = new ProgressStrip(activity);
        final List<Float> seeks = new ArrayList<>();
        strip.setReplayCallback(seeks::add);
        layout(strip, 600, 60);
        // the width of the strip's fourth child is taken as the size of the draggable point; it
        // has to be non-zero after layout for the expected fraction below to mean anything.
        int point = ((View) strip.getChildAt(3)).getWidth();
        assertTrue(point > 0);

        long down = SystemClock.uptimeMillis();
        touch(strip, MotionEvent.ACTION_DOWN, 100, down);
        touch(strip, MotionEvent.ACTION_MOVE, 200, down);
        // neither the down nor the move may report a seek.
        assertTrue(seeks.isEmpty());
        touch(strip, MotionEvent.ACTION_UP, 300, down);
        assertEquals(1, seeks.size());
        // the point's centre maps across the track shortened by one point width; with a 40 px
        // point, lifting at 300 gives (300 - 20) / (600 - 40) = 0.5.
        assertEquals((300 - point / 2f) / (600 - point), seeks.get(0), 0.01f);

        // past the end the point stays on the track
        touch(strip, MotionEvent.ACTION_DOWN, 5000, down);
        touch(strip, MotionEvent.ACTION_UP, 5000, down);
        // 5000 px would give far more than 1, but the reported fraction is held at exactly 1.
        assertEquals(1f, seeks.get(1), 0.001f);
    }

    /**
     * the listener turns each callback into a word, so the tests compare ordered lists;
     * onLongPress records nothing.
     */
    @Test
    public void gestureMaskTellsTapsFromHorizontalScrolls() {
        GestureMaskView mask = new GestureMaskView(activity);
        final List<String> events = new ArrayList<>();
        mask.setGestureListener(new GestureMaskView.GestureListener() {
            @Override
            public void onGestureEnd(float offset) {
                events.add("end");
            }

            @Override
            public void onGestureScroll(float total, float step) {
                events.add("scroll");
            }

            @Override
            public void onLongPress() {
            }

            @Override
            public void onSingleTap() {
                events.add("tap");
            }

            @Override
            public void onTouchDown() {
                events.add("down");
            }
        });
        layout(mask, 600, 300);

        // disabled: touches are not turned into gestures
        mask.setEnable(false);
        long down = SystemClock.uptimeMillis();
        touch(mask, MotionEvent.ACTION_DOWN, 100, down);
        touch(mask, MotionEvent.ACTION_UP, 100, down);
        // 400 ms of idling lets any delayed tap report fire as well, so the empty list shows that
        // nothing was queued either.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(events.isEmpty());

        mask.setEnable(true);
        touch(mask, MotionEvent.ACTION_DOWN, 100, down);
        touch(mask, MotionEvent.ACTION_UP, 100, down);
        // on ACTION_UP only the down is reported; the tap arrives after the looper is advanced.
        assertEquals(List.of("down"), events);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(List.of("down", "tap"), events);

        events.clear();
        // a fresh down time starts a new gesture, separate from the tap above.
        down = SystemClock.uptimeMillis();
        touch(mask, MotionEvent.ACTION_DOWN, 100, down);
        // a 200 px move along x with y unchanged, which the mask reports as a scroll.
        touch(mask, MotionEvent.ACTION_MOVE, 300, down);
        touch(mask, MotionEvent.ACTION_UP, 300, down);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // a scroll ends with "end" and gives no "tap", even after the tap delay has passed.
        assertEquals(List.of("down", "scroll", "end"), events);

        // a scroll that a parent cancels ends there, and the next touch releases no scroll
        events.clear();
        down = SystemClock.uptimeMillis();
        touch(mask, MotionEvent.ACTION_DOWN, 100, down);
        touch(mask, MotionEvent.ACTION_MOVE, 300, down);
        // the cancel ends the scroll at once, with no idling needed before the check.
        touch(mask, MotionEvent.ACTION_CANCEL, 300, down);
        assertEquals(List.of("down", "scroll", "end"), events);
        events.clear();
        touch(mask, MotionEvent.ACTION_DOWN, 100, down);
        touch(mask, MotionEvent.ACTION_UP, 100, down);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // the plain tap that follows must not produce a second "end" for the cancelled scroll.
        assertFalse(events.contains("end"));
    }

    @Test
    public void recessCountsDownToTheStartThenWaitsForTheTeacher() {
        RecessView recess = new RecessView(activity);
        layout(recess, 600, 300);
        TextView status = recess.findViewById(R.id.live_text);

        // 65_500 ms ahead reads 1:05, that is 65 whole seconds as minutes and seconds.
        recess.updateStartTime(DateFormatter.currentServerTime() + 65_500);
        ShadowLooper.idleMainLooper();
        assertEquals("Class starts in 1:05", status.getText().toString());

        // a start time that has been reached switches the text at once, without idling.
        recess.updateStartTime(DateFormatter.currentServerTime());
        assertEquals("Waiting for the teacher to start the class", status.getText().toString());
    }

    @Test
    public void statusTipShowsTheHighestActiveTipAndTheAutoCloseTime() {
        FrameLayout tipRoot = new FrameLayout(activity);
        View loading = new View(activity);
        loading.setId(R.id.live_loading);
        TextView tip = new TextView(activity);
        tip.setId(R.id.live_tip);
        tipRoot.addView(loading);
        tipRoot.addView(tip);
        root.addView(tipRoot);
        // the helper looks up the loading view and the tip text inside tipRoot by id, and keeps
        // tipRoot GONE while no tip is active.
        StatusTipHelper helper = new StatusTipHelper(tipRoot);
        assertEquals(View.GONE, tipRoot.getVisibility());

        // with both tips active, the reconnecting tip wins over the data-loading one; the text is
        // checked only after 300 ms of idling.
        helper.activateTip(StatusTipHelper.STATUS_TIP.ROOM_RECONNECTING);
        helper.activateTip(StatusTipHelper.STATUS_TIP.DATA_LOADING);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, tipRoot.getVisibility());
        assertEquals("教室重连中", tip.getText().toString());

        // dropping the higher tip falls back to the one still active.
        helper.deactivateTip(StatusTipHelper.STATUS_TIP.ROOM_RECONNECTING);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("数据加载中", tip.getText().toString());
        // with no active tip the whole container hides again.
        helper.deactivateTip(StatusTipHelper.STATUS_TIP.DATA_LOADING);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, tipRoot.getVisibility());

        // 61 seconds is shown as two minutes, so a partial minute counts as a whole one.
        helper.showAutoCloseTip(61);
        assertEquals("教室将在2分钟后自动关闭", tip.getText().toString());
        // the auto-close tip shows no loading indicator, and it hides itself within the 5 s idled
        // below.
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, tipRoot.getVisibility());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, tipRoot.getVisibility());
    }

    @Test
    public void networkStatusWarnsAboutTheWeakerSideAfterTheRoomSettles() {
        TextView status = new TextView(activity);
        status.setVisibility(View.GONE);
        root.addView(status);
        NetworkStatusCheckHelper helper = new NetworkStatusCheckHelper(status);
        // ids 7 and 9 are passed below as the two sides; with 7 at 50 and 9 at 90 the warning
        // names the user's own side.
        NetworkQos[] studentWeak = {new NetworkQos(7, 50), new NetworkQos(9, 90)};

        // the first report right after creation shows nothing, even with a weak side.
        helper.updateFromQos(studentWeak, 7, 9);
        assertEquals(View.GONE, status.getVisibility());

        // after 5 s the same qos turns the warning on.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        helper.updateFromQos(studentWeak, 7, 9);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("Your network is unstable", status.getText().toString());

        // 59 counts as weak while 60 does not, so the warning moves to the teacher's side.
        helper.updateFromQos(new NetworkQos[]{new NetworkQos(7, 60), new NetworkQos(9, 59)}, 7, 9);
        assertEquals("The teacher's network is unstable", status.getText().toString());

        // while UDP is connecting, that message replaces the qos warning.
        helper.setUdpConnecting(true);
        assertEquals("Connecting the audio…", status.getText().toString());
        helper.setUdpConnecting(false);
        // both sides at 60 are no longer weak, so the status hides.
        helper.updateFromQos(new NetworkQos[]{new NetworkQos(7, 60), new NetworkQos(9, 60)}, 7, 9);
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void replayResumesShortlyBeforeWhereItWasLeft() {
        // with nothing saved for id 41 the replay starts at 0.
        assertEquals(0, ReplayProgressHelper.getReplayPercent(41, 600));
        ReplayProgressHelper.saveProgress(41, 300, 600);
        // the resume point is 290, ten below the saved 300, and progress is kept per id, so id 42
        // still gets 0.
        assertEquals(290, ReplayProgressHelper.getReplayPercent(41, 600));
        assertEquals(0, ReplayProgressHelper.getReplayPercent(42, 600));

        // a replay watched to the end starts again from the beginning
        ReplayProgressHelper.saveProgress(41, 700, 600);
        // a saved position of 700, past the 600 length, resets the resume point to 0.
        assertEquals(0, ReplayProgressHelper.getReplayPercent(41, 600));
    }

    @Test
    public void beautifyPanelAdjustsAndKeepsTheDegrees() {
        // the panel is inflated from this stub, found by id, when it is first shown.
        ViewStub stub = new ViewStub(activity, R.layout.live_beautify_panel);
        stub.setId(R.id.beautify_panel_stub);
        View item = new View(activity);
        // a stand-alone view whose id the callback lists below as an item to hide while the panel
        // is open.
        item.setId(R.id.live_tip);
        root.addView(item);
        root.addView(stub);
        final List<double[]> degrees = new ArrayList<>();
        BeautifyPanel.PanelCallback callback = new BeautifyPanel.PanelCallback() {
            @Override
            public int[] getItemIds() {
                return new int[]{R.id.live_tip};
            }

            @Override
            public void onDegreesChanged(double smoothDegree, double whitenDegree) {
                degrees.add(new double[]{smoothDegree, whitenDegree});
            }
        };
        // the panel takes the root to find the stub and the listed items inside it.
        BeautifyPanel panel = new BeautifyPanel(root, callback);

        panel.setPanelVisible(true);
        ShadowLooper.idleMainLooper();
        View panelView = root.findViewById(R.id.beautify_panel);
        SeekBar whiten = root.findViewById(R.id.whiten_degree);
        SeekBar smooth = root.findViewById(R.id.smooth_degree);
        assertEquals(View.VISIBLE, panelView.getVisibility());
        // while the panel is visible, the listed item is hidden.
        assertEquals(View.GONE, item.getVisibility());
        // the sliders open at 20 for whiten and 50 for smooth.
        assertEquals(20, whiten.getProgress());
        assertEquals(50, smooth.getProgress());

        degrees.clear();
        // one slider change gives exactly one callback carrying both degrees: smooth stays 0.5
        // (progress 50 over 100), and whiten at progress 100 is reported as 2.01.
        whiten.setProgress(100);
        assertEquals(1, degrees.size());
        assertEquals(0.5, degrees.get(0)[0], 0.001);
        assertEquals(2.01, degrees.get(0)[1], 0.001);
        // the static getter returns the same 2.01, so the degree can be read without the panel
        // instance.
        assertEquals(2.01, BeautifyPanel.getWhitenDegree(), 0.001);

        // clicking the cover closes the panel and brings the hidden item back.
        root.findViewById(R.id.cover).performClick();
        assertEquals(View.GONE, panelView.getVisibility());
        assertEquals(View.VISIBLE, item.getVisibility());
    }

    @Test
    public void faceBeautifierTurnsCameraTexturesIntoNv21Frames() throws Exception {
        // frames arrive from the beautifier's own thread, so the test waits on a blocking queue
        // with a timeout instead of reading a list.
        final LinkedBlockingQueue<Object[]> frames = new LinkedBlockingQueue<>();
        final List<String> events = new ArrayList<>();
        VideoCapturer.CapturerObserver observer = new VideoCapturer.CapturerObserver() {
            @Override
            public void onCapturerStarted(boolean success) {
                events.add("started " + success);
            }

            @Override
            public void onCapturerStopped() {
                events.add("stopped");
            }

            @Override
            public void onByteBufferFrameCaptured(byte[] data, int width, int height, int rotation, long timeStamp) {
                // cloning keeps each recorded frame independent of the array that was passed in.
                frames.add(new Object[]{data.clone(), width, height, rotation, timeStamp});
            }

            @Override
            public void onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix,
                    int rotation, long timestamp) {
            }
        };
        // a 4 by 2 output frame; the camera texture frames below use the same size until the
        // resize step.
        FaceBeautifier beautifier = FaceBeautifier.createAndStart(4, 2, new SurfaceTextureHelper(null), observer);
        beautifier.onCapturerStarted(true);
        beautifier.setSmoothDegree(0.5f);
        beautifier.setWhitenDegree(1.2f);
        beautifier.onTextureFrameCaptured(4, 2, 7, new float[16], 90, 1000L);
        beautifier.onTextureFrameCaptured(4, 2, 7, new float[16], 270, 2000L);

        // polls wait up to 5 s each; a null second frame fails the test.
        Object[] first = frames.poll(5, TimeUnit.SECONDS);
        Object[] second = frames.poll(5, TimeUnit.SECONDS);
        assertNotNull(second);
        byte[] nv21 = (byte[]) first[0];
        // NV21 holds one luma byte per pixel plus half as many bytes of interleaved chroma: 4 * 2
        // = 8 luma plus 4 chroma = 12.
        assertEquals(4 * 2 * 3 / 2, nv21.length);
        assertEquals(4, first[1]);
        assertEquals(2, first[2]);
        // rotation and timestamp pass through unchanged for each frame, in the order they were
        // sent.
        assertEquals(90, first[3]);
        assertEquals(1000L, first[4]);
        assertEquals(270, second[3]);
        assertEquals(2000L, second[4]);
        // no GL here draws the picture, so the frame is black: luma 16, chroma 128
        assertEquals(16, nv21[0] & 0xff);
        // index 8 is the first chroma byte, because luma fills bytes 0 to 7.
        assertEquals(128, nv21[8] & 0xff);
        // the camera turns to another size: the frame comes out whole at that size
        beautifier.onTextureFrameCaptured(8, 4, 7, new float[16], 0, 3000L);
        Object[] resized = frames.poll(5, TimeUnit.SECONDS);
        assertNotNull(resized);
        // 8 * 4 = 32 luma plus 16 chroma = 48 bytes.
        assertEquals(8 * 4 * 3 / 2, ((byte[]) resized[0]).length);
        assertEquals(8, resized[1]);
        assertEquals(4, resized[2]);

        beautifier.onCapturerStopped();
        beautifier.disposeSync();
        // the observer sees the start and the stop exactly once, in that order.
        assertEquals(List.of("started true", "stopped"), events);
    }

    @Test
    public void exerciseRankListsTheRowsAndMarksTheTopThreeAndMyself() {
        LectureExerciseRankView view = new LectureExerciseRankView(activity);
        layout(view, 800, 750);
        // the mock rank puts the current user in the second row, which the checks below read as
        // "mine".
        view.setRank(InClassExerciseRank.getMockExerciseRank(3));
        ShadowLooper.idleMainLooper();

        LinearLayout rows = view.findViewById(R.id.rank_container);
        // the container holds ten row views.
        assertEquals(10, rows.getChildCount());
        TextView third = rows.getChildAt(2).findViewById(R.id.rank_index);
        TextView fourth = rows.getChildAt(3).findViewById(R.id.rank_index);
        assertEquals("3", third.getText().toString());
        // rank 3 is still drawn orange and bold, while rank 4 uses the plain text colour.
        assertEquals(activity.getColor(R.color.live_common_orange), third.getCurrentTextColor());
        assertEquals(Typeface.BOLD, third.getTypeface().getStyle());
        assertEquals(activity.getColor(R.color.live_text_light_black), fourth.getCurrentTextColor());
        View mine = rows.getChildAt(1).findViewById(R.id.container);
        // the user's own row gets the self background colour.
        assertEquals(activity.getColor(R.color.live_exercise_rank_item_self_bg), ((ColorDrawable) mine.getBackground()).getColor());
        assertEquals("10题", ((TextView) rows.getChildAt(1).findViewById(R.id.correct_count)).getText().toString());
        assertEquals("23\"", ((TextView) rows.getChildAt(1).findViewById(R.id.elapsed_time)).getText().toString());
    }

    private static LiveQuizRankItem rankItem(int studentId, String nickname, int elapsed, int ordinal) {
        LiveQuizRankItem item = new LiveQuizRankItem();
        item.studentId = studentId;
        item.nickname = nickname;
        item.elapsedTime = elapsed;
        item.ordinal = ordinal;
        return item;
    }

    /**
     * the submitted rank has ordinal 2 and shows as place 3, and its 75 s shows as 1'15".
     */
    @Test
    public void quizReportShowsRankScoreAnswersAndTheFastestFullMarks() {
        LiveQuizStudentReport report = new LiveQuizStudentReport();
        report.submittedTimeRank = rankItem(5, "me", 75, 2);
        report.correctRatio = 0.75;
        // three answers: 1, -1, 1; the checks below treat status 1 as selected and -1 as not.
        report.answers = new ArrayList<>();
        for (int status : new int[]{1, -1, 1}) {
            LiveQuizAnswerReport answer = new LiveQuizAnswerReport();
            answer.status = status;
            report.answers.add(answer);
        }
        report.perfectedTimeRankList = new LiveQuizRankList();
        // the first perfect scorer has no nickname, so a fallback name built from the id is
        // expected.
        report.perfectedTimeRankList.items = List.of(rankItem(1234567, null, 30, 0), rankItem(8, "Lin", 65, 1));

        LectureQuizReportView view = new LectureQuizReportView(activity);
        final List<Integer> opened = new ArrayList<>();
        view.setOnItemClickListener(opened::add);
        view.setStudentReport(report);
        layout(view, 800, 600);

        assertEquals("第 3 名交卷 （用时：1'15\"）", ((TextView) view.findViewById(R.id.live_user_answer_status)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.live_num_0).getVisibility());

        ViewGroup answers = (ViewGroup) ((ViewGroup) view.findViewById(R.id.live_quiz_answer_container)).getChildAt(0);
        // slot 2 holds the third answer; slot 3 has no answer and is INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, answers.getChildAt(2).getVisibility());
        assertEquals(View.INVISIBLE, answers.getChildAt(3).getVisibility());
        // answer labels count from 1, so slot 1 shows "2".
        assertEquals("2", ((TextView) answers.getChildAt(1).findViewById(R.id.live_text)).getText().toString());
        assertTrue(answers.getChildAt(0).isSelected());
        assertFalse(answers.getChildAt(1).isSelected());
        // a click reports the zero-based index of the answer, 1 here.
        answers.getChildAt(1).performClick();
        assertEquals(List.of(1), opened);

        ViewGroup top = view.findViewById(R.id.live_top_n_container);
        // the container's first child is the no-answer placeholder, hidden because ranks exist,
        // followed by one view per rank.
        assertEquals(3, top.getChildCount());
        assertEquals(View.GONE, top.findViewById(R.id.live_none_answer).getVisibility());
        UserRankView first = (UserRankView) top.getChildAt(1);
        // with no nickname the name uses the id's last four digits: 1234567 % 10000 = 4567.
        assertEquals("学生 4567", ((TextView) first.findViewById(R.id.live_name)).getText().toString());
        assertEquals("30\"", ((TextView) first.findViewById(R.id.live_time)).getText().toString());
        // 65 s shows as 1'05", with the seconds padded to two digits.
        assertEquals("1'05\"", ((TextView) top.getChildAt(2).findViewById(R.id.live_time)).getText().toString());
    }

    private static RewardRankingItem reward(int userId, String nickname, int ranking, int score) {
        RewardRankingItem item = new RewardRankingItem();
        item.user = new User();
        item.user.id = userId;
        item.user.nickname = nickname;
        item.ranking = ranking;
        item.score = score;
        return item;
    }

    @Test
    public void rewardRankShowsMedalsScoresAndMyRow() {
        SmallRewardRankView view = new SmallRewardRankView(activity);
        layout(view, 400, 600);
        View noRanks = view.findViewById(R.id.live_no_ranks_container);
        // an empty result shows the no-ranks view.
        view.setRankingResult(new RewardRankingResult());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, noRanks.getVisibility());

        RewardRankingResult result = new RewardRankingResult();
        int me = UserPrefs.currentUserId();
        // ids are offsets from the current user, so only the last item, ranking 3, is the user's
        // own row.
        result.rewardRankingItems = List.of(reward(me + 11, "Ann", 0, 30), reward(me + 1234567, null, 1, 20),
                reward(me + 12, "Bo", 2, 9), reward(me, "Me", 3, 5));
        view.setRankingResult(result);
        ShadowLooper.idleMainLooper();

        assertEquals(View.INVISIBLE, noRanks.getVisibility());
        ViewGroup rows = view.findViewById(R.id.live_reward_rank_items_container);
        // there are always ten row slots; the ones without items are hidden.
        assertEquals(10, rows.getChildCount());
        View first = rows.getChildAt(0);
        // the first place shows an icon in place of the rank number.
        assertEquals(View.VISIBLE, first.findViewById(R.id.live_rank_index_icon).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.live_rank_index_text).getVisibility());
        assertEquals("30", ((TextView) first.findViewById(R.id.live_gold_count)).getText().toString());
        // the missing nickname falls back to the id's last four digits, as in the quiz report.
        assertEquals(nicknameOf(rows.getChildAt(1)), "学生 " + (me + 1234567) % 10000);

        View mine = rows.getChildAt(3);
        TextView myIndex = mine.findViewById(R.id.live_rank_index_text);
        // ranking 3 is zero-based and shows as "4"; the user's own index is orange.
        assertEquals("4", myIndex.getText().toString());
        assertEquals(activity.getColor(R.color.live_common_orange), myIndex.getCurrentTextColor());
        // the last filled row hides its bottom divider, while the row above keeps its own.
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.live_rank_item_bottom_divider).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.live_rank_item_bottom_divider).getVisibility());
        // slot 4 has no item and is INVISIBLE.
        assertEquals(View.INVISIBLE, rows.getChildAt(4).getVisibility());
    }

    private static String nicknameOf(View row) {
        return ((TextView) row.findViewById(R.id.nickname)).getText().toString();
    }

    private static Question question(String json) {
        // Answer and Accessory fields need their own adapters to become concrete answer and
        // accessory types from the JSON.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Answer.class, new Answer.AnswerAdapter())
                .registerTypeAdapter(Accessory.class, new Accessory.AccessoryDeserializer())
                .create();
        return gson.fromJson(json, Question.class);
    }

    private static String barPercent(ViewGroup bars, int index) {
        return ((TextView) bars.getChildAt(index).findViewById(R.id.live_percent)).getText().toString();
    }

    @Test
    public void answerReportShowsTheAnswersTheChoiceSharesAndTheFastest() {
        LectureAnswerReportView view = new LectureAnswerReportView(activity);
        // four options with correct choice "1"; the choice strings are zero-based option indexes.
        view.setQuestion(question("{\"id\":1,\"type\":1,\"accessories\":[{\"type\":101,\"options\":[\"a\",\"b\",\"c\",\"d\"]}],"
                + "\"correctAnswer\":{\"type\":201,\"choice\":\"1\"}}"));
        UserAnswer mine = new UserAnswer(Answer.CHOICE_TYPE, 1, 0);
        ((ChoiceAnswer) mine.getAnswer()).setChoice("2");
        view.setUserAnswer(mine);
        AnswerReport report = new AnswerReport();
        report.setTotalCount(4);
        // four answers in total: one for option 0 and three for option 1, which the bars show as
        // 25 and 75.
        report.setChoiceStats(List.of(new AnswerReport.ChoiceStat("0", 1), new AnswerReport.ChoiceStat("1", 3),
                new AnswerReport.ChoiceStat("2", 0), new AnswerReport.ChoiceStat("3", 0)));
        User fast = new User();
        // an id offset from the current user, so the fast entry is another student and keeps the
        // nickname "Ann".
        fast.id = UserPrefs.currentUserId() + 5;
        fast.nickname = "Ann";
        report.setTopRanks(List.of(new AnswerReport.RankItem(fast, 12)));
        layout(view, 800, 600);
        // the report is set after layout, and the top ranks are filled by an explicit
        // populateTopRanks call.
        view.setReport(report);
        view.populateTopRanks();
        ShadowLooper.idleMainLooper();

        TextView correct = view.findViewById(R.id.live_correct_answer);
        TextView user = view.findViewById(R.id.live_user_answer);
        // choice "1" shows as letter B and the user's "2" as C, drawn red because it is wrong.
        assertEquals("B", correct.getText().toString());
        assertEquals("C", user.getText().toString());
        assertEquals(0xFFFF6256, user.getCurrentTextColor());
        ViewGroup bars = view.findViewById(R.id.live_answer_status);
        assertEquals(4, bars.getChildCount());
        assertEquals("25", barPercent(bars, 0));
        assertEquals("75", barPercent(bars, 1));
        ViewGroup top = view.findViewById(R.id.live_top_n_container);
        // as in the quiz report, the container holds a placeholder followed by the single rank.
        assertEquals(2, top.getChildCount());
        assertEquals("Ann", ((TextView) top.getChildAt(1).findViewById(R.id.live_name)).getText().toString());

        // a true-or-false question without answers yet gets a true and a false bar at 0
        LectureAnswerReportView judge = new LectureAnswerReportView(activity);
        // a true-or-false question carries no accessories and has no options list.
        judge.setQuestion(question("{\"id\":2,\"type\":5,\"correctAnswer\":{\"type\":201,\"choice\":\"0\"}}"));
        layout(judge, 800, 600);
        // a null report still builds the two bars, both at "0".
        judge.setReport(null);
        ShadowLooper.idleMainLooper();
        ViewGroup judgeBars = judge.findViewById(R.id.live_answer_status);
        assertEquals(2, judgeBars.getChildCount());
        assertEquals("0", barPercent(judgeBars, 0));
        assertEquals(View.VISIBLE, judge.findViewById(R.id.live_correct_answer_img).getVisibility());

        // a part of a multiple choice's answer is wrong
        view.setQuestion(question("{\"id\":3,\"type\":2,\"accessories\":[{\"type\":101,\"options\":[\"a\",\"b\",\"c\"]}],"
                + "\"correctAnswer\":{\"type\":201,\"choice\":\"0,2\"}}"));
        ((ChoiceAnswer) mine.getAnswer()).setChoice("0");
        // the same view is reused; the user answer "0" shows as A and stays red because it covers
        // only part of the correct "0,2".
        view.setReport(null);
        ShadowLooper.idleMainLooper();
        assertEquals("A", user.getText().toString());
        assertEquals(0xFFFF6256, user.getCurrentTextColor());
    }
}
