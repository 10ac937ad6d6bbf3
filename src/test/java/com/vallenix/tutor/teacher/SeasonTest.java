package com.vallenix.tutor.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.common.activity.ReusingActivity;
import com.vallenix.tutor.fragment.season.SeasonInfoFragment;
import com.vallenix.tutor.teacher.activity.HomeActivity;
import com.vallenix.tutor.teacher.activity.WelcomeActivity;
import com.zensazo.tutor.teacher.R;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.AttendanceFragment;
import unnamed.FragmentHelper;
import unnamed.SeasonDetailFragment;

import static com.vallenix.tutor.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The season lesson pages (lesson detail, season introduction, attendance), opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class SeasonTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity activity, int id, String text) {
        View v = activity.findViewById(id);
        return v != null && text.equals(((TextView) v).getText().toString());
    }

    private static HomeActivity logIn() throws Exception {
        return (HomeActivity) logInAs("13800000001");
    }

    /** Opens a page in the app's fragment host, as FragmentHelper.builder builds its intent. */
    private static Activity open(Activity from, Class<? extends Fragment> page, String key, int id) {
        Bundle args = new Bundle();
        args.putInt(key, id);
        return launch(ReusingActivity.class, FragmentHelper.builder(from).withFragment(page, args).build());
    }

    /**
     * A taught season lesson shows its season, sales, QQ group and exercise report; its title opens
     * the season's introduction with the outline.
     */
    @Test
    public void seasonLessonOpensItsSeason() throws Exception {
        Activity info = open(logIn(), SeasonInfoFragment.class, "episode_id", 501);
        waitUntil(() -> shows(info, R.id.seasonitem_name, "Lesson 1 Linear equations"));
        assertEquals("12人购买", text(info, R.id.lesson_name));
        assertEquals("QQ group 345678901", text(info, R.id.season_qq));
        waitUntil(() -> shows(info, R.id.post_exercise_status, "2 students finished the after-class exercise"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.attandance_entry_wrapper).getVisibility());
        assertEquals(2, ((LinearLayout) info.findViewById(R.id.course_status_container)).getChildCount());

        click(info, R.id.bar_seasonitem_title);
        Activity season = next(info);
        assertTrue(hosted(season) instanceof SeasonDetailFragment);
        waitUntil(() -> shows(season, R.id.lesson_name, "Algebra autumn course"));
        assertEquals("Price: 299", text(season, R.id.season_price));
        assertEquals("12 sold，30 places", text(season, R.id.season_sold_status));
        assertEquals("3 lessons, 2 hours each", text(season, R.id.season_outline_desc));
        LinearLayout outline = (LinearLayout) season.findViewById(R.id.outline_container);
        assertEquals(3, outline.getChildCount());
        assertEquals(View.VISIBLE, outline.getChildAt(0).findViewById(R.id.item_finished).getVisibility());
        assertEquals(View.GONE, outline.getChildAt(1).findViewById(R.id.item_finished).getVisibility());
    }

    /**
     * The attendance entry of a taught lesson shows the share of students who came and the chart,
     * whose curve passes minute 0 (2 present).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void attendanceOfTaughtLesson() throws Exception {
        Activity info = open(logIn(), SeasonInfoFragment.class, "episode_id", 501);
        waitUntil(() -> info.findViewById(R.id.attandance_entry_wrapper) != null
                && info.findViewById(R.id.attandance_entry_wrapper).getVisibility() == View.VISIBLE);
        click(info, R.id.attandance_entry_wrapper);
        Activity attendance = next(info);
        assertTrue(hosted(attendance) instanceof AttendanceFragment);
        waitUntil(() -> shows(attendance, R.id.all_attdence_rate, "75"));
        FrameLayout chart = (FrameLayout) attendance.findViewById(R.id.frame_chart);
        View view = chart.getChildAt(chart.getChildCount() - 1);
        assertTrue(view instanceof GraphicalView);
        // 320 x 240 px at mdpi, margins 20 top, 30 left, 0 bottom; y from 0 to 28.5 (the page's maxY for
        // a peak of 3): minute 0 is at x 30, 2 present at y 240 - 2 * 220 / 28.5 = 224.6
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 240);
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        assertEquals(attendance.getColor(R.color.line_red), picture.getPixel(31, 224));
    }

    /** A lesson not yet taught has no attendance record (404); a cancelled one is gone (410). */
    @Test
    public void attendanceWithoutRecordOrOfCancelledLesson() throws Exception {
        HomeActivity home = logIn();
        Activity coming = open(home, AttendanceFragment.class, "episode_id", 502);
        waitUntil(() -> shows(coming, R.id.abnormal_text, "No attendance record for this lesson yet"));
        assertEquals(View.GONE, coming.findViewById(R.id.page_normal).getVisibility());

        Activity cancelled = open(home, AttendanceFragment.class, "episode_id", 503);
        waitUntil(() -> shows(cancelled, R.id.abnormal_text, "This lesson is no longer valid"));
    }

    /**
     * A coming lesson has no attendance entry and no exercise report; joining its QQ group hands the
     * group's key to the QQ client.
     */
    @Test
    public void comingLessonJoinsQqGroup() throws Exception {
        Activity info = open(logIn(), SeasonInfoFragment.class, "episode_id", 502);
        waitUntil(() -> shows(info, R.id.seasonitem_name, "Lesson 2 Quadratic equations"));
        assertEquals(View.GONE, info.findViewById(R.id.attandance_entry_wrapper).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.post_exercise_wrapper).getVisibility());

        click(info, R.id.bar_join_qq_group);
        Intent qq = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertTrue(qq.getData().toString().endsWith("k%3Dk601"));
    }

    /** A refunded lesson (410) is not shown: the page says so and closes. */
    @Test
    public void refundedLessonCloses() throws Exception {
        Activity info = open(logIn(), SeasonInfoFragment.class, "episode_id", 504);
        waitUntil(info::isFinishing);
        assertTrue(ShadowToast.showedToast("This course has been refunded"));
    }

    /** A season without a places limit and with a fractional price; an unknown season fails to load. */
    @Test
    public void seasonPriceAndPlacesAndUnknownSeason() throws Exception {
        HomeActivity home = logIn();
        Activity season = open(home, SeasonDetailFragment.class, "season_id", 602);
        waitUntil(() -> shows(season, R.id.lesson_name, "Geometry spring course"));
        assertEquals("Price: 199.5", text(season, R.id.season_price));
        assertEquals("4 sold，no limit on places", text(season, R.id.season_sold_status));

        open(home, SeasonDetailFragment.class, "season_id", 999);
        waitUntil(() -> ShadowToast.showedToast("Load failed"));
    }
}
