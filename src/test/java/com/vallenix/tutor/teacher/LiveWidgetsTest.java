package com.vallenix.tutor.teacher;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.SeekBar;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.tutor.live.engine.NetworkQos;
import com.vallenix.tutor.live.helper.NetworkStatusCheckHelper;
import com.vallenix.tutor.live.helper.ReplayProgressHelper;
import com.vallenix.tutor.live.helper.StatusTipHelper;
import com.vallenix.tutor.live.module.BeautifyPanel;
import com.vallenix.tutor.live.ui.BallotCardOptionView;
import com.vallenix.tutor.live.ui.GestureMaskView;
import com.vallenix.tutor.live.ui.ProgressStrip;
import com.vallenix.tutor.live.ui.RecessView;
import com.zensazo.tutor.teacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LiveWidgetsTest {
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    private void layout(View view, int width, int height) {
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        ShadowLooper.idleMainLooper();
    }

    private static void touch(View view, int action, float x, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void ballotOptionClickReportsItsIndexAndShowsItsCount() {
        BallotCardOptionView option = new BallotCardOptionView(activity);
        final List<Integer> clicked = new ArrayList<>();
        option.bind(2, clicked::add);
        TextView letter = option.findViewById(R.id.live_option);
        TextView count = option.findViewById(R.id.live_option_count);
        assertEquals("C", letter.getText().toString());
        assertEquals(View.INVISIBLE, count.getVisibility());

        letter.performClick();
        assertEquals(List.of(2), clicked);

        option.setCount(3);
        assertEquals("3", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
        option.setState(BallotCardOptionView.OptionState.NORMAL);
        assertEquals("0", count.getText().toString());
        assertEquals(View.GONE, count.getVisibility());
    }

    @Test
    public void progressStripSeeksWhereTheFingerLifts() {
        ProgressStrip strip = new ProgressStrip(activity);
        final List<Float> seeks = new ArrayList<>();
        strip.setReplayCallback(seeks::add);
        layout(strip, 600, 60);
        int point = ((View) strip.getChildAt(3)).getWidth();
        assertTrue(point > 0);

        long down = SystemClock.uptimeMillis();
        touch(strip, MotionEvent.ACTION_DOWN, 100, down);
        touch(strip, MotionEvent.ACTION_MOVE, 200, down);
        assertTrue(seeks.isEmpty());
        touch(strip, MotionEvent.ACTION_UP, 300, down);
        assertEquals(1, seeks.size());
        assertEquals((300 - point / 2f) / (600 - point), seeks.get(0), 0.01f);

        // past the end the point stays on the track
        touch(strip, MotionEvent.ACTION_DOWN, 5000, down);
        touch(strip, MotionEvent.ACTION_UP, 5000, down);
        assertEquals(1f, seeks.get(1), 0.001f);
    }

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
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(events.isEmpty());

        mask.setEnable(true);
        touch(mask, MotionEvent.ACTION_DOWN, 100, down);
        touch(mask, MotionEvent.ACTION_UP, 100, down);
        assertEquals(List.of("down"), events);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(List.of("down", "tap"), events);

        events.clear();
        down = SystemClock.uptimeMillis();
        touch(mask, MotionEvent.ACTION_DOWN, 100, down);
        touch(mask, MotionEvent.ACTION_MOVE, 300, down);
        touch(mask, MotionEvent.ACTION_UP, 300, down);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(List.of("down", "scroll", "end"), events);
    }

    @Test
    public void recessCountsDownToTheStartThenWaitsForTheTeacher() {
        RecessView recess = new RecessView(activity);
        layout(recess, 600, 300);
        TextView status = recess.findViewById(R.id.live_text);

        recess.updateStartTime(DateFormatter.currentServerTime() + 65_500);
        ShadowLooper.idleMainLooper();
        assertEquals("Class starts in 1:05", status.getText().toString());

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
        StatusTipHelper helper = new StatusTipHelper(tipRoot);
        assertEquals(View.GONE, tipRoot.getVisibility());

        helper.activateTip(StatusTipHelper.STATUS_TIP.ROOM_RECONNECTING);
        helper.activateTip(StatusTipHelper.STATUS_TIP.DATA_LOADING);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, tipRoot.getVisibility());
        assertEquals("教室重连中", tip.getText().toString());

        helper.deactivateTip(StatusTipHelper.STATUS_TIP.ROOM_RECONNECTING);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("数据加载中", tip.getText().toString());
        helper.deactivateTip(StatusTipHelper.STATUS_TIP.DATA_LOADING);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, tipRoot.getVisibility());

        helper.showAutoCloseTip(61);
        assertEquals("教室将在2分钟后自动关闭", tip.getText().toString());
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
        NetworkQos[] studentWeak = {new NetworkQos(7, 50), new NetworkQos(9, 90)};

        helper.updateFromQos(studentWeak, 7, 9);
        assertEquals(View.GONE, status.getVisibility());

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        helper.updateFromQos(studentWeak, 7, 9);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("Your network is unstable", status.getText().toString());

        helper.updateFromQos(new NetworkQos[]{new NetworkQos(7, 60), new NetworkQos(9, 59)}, 7, 9);
        assertEquals("The teacher's network is unstable", status.getText().toString());

        helper.setUdpConnecting(true);
        assertEquals("Connecting the audio…", status.getText().toString());
        helper.setUdpConnecting(false);
        helper.updateFromQos(new NetworkQos[]{new NetworkQos(7, 60), new NetworkQos(9, 60)}, 7, 9);
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void replayResumesShortlyBeforeWhereItWasLeft() {
        assertEquals(0, ReplayProgressHelper.getReplayPercent(41, 600));
        ReplayProgressHelper.saveProgress(41, 300, 600);
        assertEquals(290, ReplayProgressHelper.getReplayPercent(41, 600));
        assertEquals(0, ReplayProgressHelper.getReplayPercent(42, 600));

        // a replay watched to the end starts again from the beginning
        ReplayProgressHelper.saveProgress(41, 700, 600);
        assertEquals(0, ReplayProgressHelper.getReplayPercent(41, 600));
    }

    @Test
    public void beautifyPanelAdjustsAndKeepsTheDegrees() {
        ViewStub stub = new ViewStub(activity, R.layout.live_beautify_panel);
        stub.setId(R.id.beautify_panel_stub);
        View item = new View(activity);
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
        BeautifyPanel panel = new BeautifyPanel(root, callback);

        panel.setPanelVisible(true);
        ShadowLooper.idleMainLooper();
        View panelView = root.findViewById(R.id.beautify_panel);
        SeekBar whiten = root.findViewById(R.id.whiten_degree);
        SeekBar smooth = root.findViewById(R.id.smooth_degree);
        assertEquals(View.VISIBLE, panelView.getVisibility());
        assertEquals(View.GONE, item.getVisibility());
        assertEquals(20, whiten.getProgress());
        assertEquals(50, smooth.getProgress());

        degrees.clear();
        whiten.setProgress(100);
        assertEquals(1, degrees.size());
        assertEquals(0.5, degrees.get(0)[0], 0.001);
        assertEquals(2.01, degrees.get(0)[1], 0.001);
        assertEquals(2.01, BeautifyPanel.getWhitenDegree(), 0.001);

        root.findViewById(R.id.cover).performClick();
        assertEquals(View.GONE, panelView.getVisibility());
        assertEquals(View.VISIBLE, item.getVisibility());
    }
}
