package com.vallenix.tutor.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.vallenix.tutor.common.widget.ListView;
import com.vallenix.tutor.fragment.CourseInfoFragment;
import com.vallenix.tutor.fragment.season.LessonInfoFragment;
import com.vallenix.tutor.teacher.activity.HomeActivity;
import com.vallenix.tutor.teacher.activity.ReplyCommentActivity;
import com.vallenix.tutor.teacher.activity.TransparentLoginActivity;
import com.vallenix.tutor.teacher.activity.WelcomeActivity;
import com.zensazo.tutor.teacher.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import unnamed.ChangeCoursesFragment;
import unnamed.EpisodeRouteFragment;
import unnamed.KeyPointPreviewFragment;
import unnamed.KeyPointSettingFragment;
import unnamed.TeacherLoginFragment;
import unnamed.MyCommentFragment;
import unnamed.MyCoursesNowFragment;
import unnamed.MyCoursesPastFragment;
import unnamed.ResourceUtils;
import unnamed.SelectTextbookFragment;
import unnamed.StudentInfoFragment;
import unnamed.TeacherProfileCommentFragment;
import unnamed.TutorRangeFragment;

import static com.vallenix.tutor.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The courses tab of teacher 1 (seed data in stubs/data/courses.json). */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    /**
     * Each test starts from the seed data, as the tests here change what the server stores: the
     * server restarts on its port (the app may keep URLs with it), which also forgets the sessions.
     */
    @Before
    public void setUp() throws Exception {
        if (server != null) {
            int port = server.port();
            server.stop();
            server = StubServer.start(port);
        }
        startServer();
    }

    /** The tests after these find the seed data too. */
    @AfterClass
    public static void restoreServer() throws Exception {
        new CoursesTest().setUp();
    }

    /** Logs in from the launcher as StartAndLoginTest does and returns the home screen. */
    private static HomeActivity home(String phone) throws Exception {
        return (HomeActivity) logInAs(phone);
    }

    private static Fragment coursesTab(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.courses);
    }

    /** The rows of a list as the user sees them: each row's texts joined by " | ". */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(String.join(" | ", visibleTexts(adapter.getView(i, null, list))));
        }
        return rows;
    }

    private static ListView list(Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.list);
    }

    private static void clickRow(ListView list, int row) {
        int position = row + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The now list shows the pending courses with their states and the bar of open requests. */
    @Test
    public void nowListShowsPendingCoursesAndRequestBar() throws Exception {
        HomeActivity home = home("13800000001");
        Fragment now = coursesTab(home);
        assertTrue(now instanceof MyCoursesNowFragment);
        ListView list = list(now);
        waitUntil(() -> rows(list).size() == 5);
        List<String> rows = rows(list);
        assertTrue(rows.get(0), rows.get(0).contains("Xiao Ming") && rows.get(0).contains("需要设置辅导内容"));
        assertTrue(rows.get(1), rows.get(1).contains("Li Li") && rows.get(1).contains("改课申请中"));
        assertTrue(rows.get(2), rows.get(2).contains("Wang Fang") && rows.get(2).contains("退课申请中"));
        assertTrue(rows.get(3), rows.get(3).contains("Quadratic functions") && rows.get(3).contains("Maths class A"));
        View bar = now.getView().findViewById(R.id.topbar_wrapper);
        waitUntil(() -> bar.getVisibility() == View.VISIBLE && text(bar, R.id.topbar_text).startsWith("2 "));
    }

    /** Clicks the row that shows the text: the text's nearest clickable ancestor. */
    private static void clickText(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text + " in " + visibleTexts(activity), view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like waitUntil, letting the main looper's clock run too, so that delayed posts (the list's
     * pull-to-refresh animation) happen. */
    private static void waitTicking(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static void clickDialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in and opens the course in the given row of the now list. */
    private static Activity openCourse(HomeActivity home, int row, String shown) throws Exception {
        Fragment now = coursesTab(home);
        waitUntil(() -> rows(list(now)).size() == 5);
        clickRow(list(now), row);
        Activity detail = next(home);
        waitUntil(() -> visibleTexts(detail).contains(shown));
        return detail;
    }

    /** A course's detail: the student, the phone, the time and the status steps; dialling; the student's page. */
    @Test
    public void courseDetailShowsStudentAndSteps() throws Exception {
        HomeActivity home = home("13800000001");
        Activity detail = openCourse(home, 0, "Xiao Ming");
        assertTrue(hosted(detail) instanceof CourseInfoFragment);
        List<String> texts = visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("First class", "13900000001", "Set content", "Prepare")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("19:00 - 21:00（2课时）")));

        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "com.example.dialer.Dial";
        dialer.activityInfo.applicationInfo = new ApplicationInfo();
        dialer.activityInfo.applicationInfo.packageName = "com.example.dialer";
        shadowOf(detail.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13900000001")), dialer);
        click(detail, R.id.phone_wrapper);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        click(detail, R.id.student);
        Activity student = next(detail);
        assertTrue(hosted(student) instanceof StudentInfoFragment);
        waitUntil(() -> visibleTexts(student).contains("No. 1 Middle School"));
        assertTrue(visibleTexts(student).containsAll(Arrays.asList("Xiao Ming", "Grade 8", "Likes geometry")));
    }

    /**
     * Setting a course's content: the student's last catalogue opens at once, at most the permitted
     * number of question types can be picked, the preview submits them, and the row's state follows.
     */
    @Test
    public void setContentFromLastCatalogue() throws Exception {
        HomeActivity home = home("13800000001");
        Activity detail = openCourse(home, 0, "Xiao Ming");
        clickText(detail, "Set content");
        Activity setting = next(detail);
        assertTrue(hosted(setting) instanceof KeyPointSettingFragment);
        waitUntil(() -> visibleTexts(setting).contains("Chapter 19 Functions"));
        clickText(setting, "Chapter 19 Functions");
        clickText(setting, "题型 Finding the slope");
        clickText(setting, "题型 Reading a graph");
        clickText(setting, "题型 Domain of a function");
        assertEquals(ResourceUtils.getString(R.string.key_point_can_not_select_more), ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(setting.getWindow().getDecorView(), R.id.count));

        click(setting, R.id.select_ok);
        Activity preview = next(setting);
        assertTrue(hosted(preview) instanceof KeyPointPreviewFragment);
        waitUntil(() -> visibleTexts(preview).contains("题型 Reading a graph"));
        assertFalse(visibleTexts(preview).contains("题型 Domain of a function"));
        click(preview, R.id.submit);
        waitUntil(preview::isFinishing);
        returnResult(preview, setting);
        assertTrue(setting.isFinishing());
        returnResult(setting, detail);

        // The row of the list follows the new state through the IntValue event.
        ListView list = list(coursesTab(home));
        waitUntil(() -> rows(list).get(0).contains("需要备课"));
    }

    private static View panel(Activity detail) {
        return detail.findViewById(R.id.episode_alteration_panel);
    }

    /**
     * Accepting a refund closes the course; the list reloads without it and with one request
     * left, and a page still showing the course finds it gone on the next push refresh.
     */
    @Test
    public void acceptedRefundRemovesCourse() throws Exception {
        HomeActivity home = home("13800000001");
        Activity first = openCourse(home, 2, "Wang Fang");
        waitUntil(() -> visibleTexts(first).contains("学生申请退课"));
        assertTrue(visibleTexts(first).contains("理由：Moving to another city"));

        // The bar of requests opens the list of courses with open requests.
        Fragment now = coursesTab(home);
        now.getView().findViewById(R.id.topbar_wrapper).performClick();
        Activity requests = next(home);
        Fragment requestList = hosted(requests);
        assertTrue(requestList instanceof ChangeCoursesFragment);
        waitUntil(() -> rows(list(requestList)).size() == 2);
        assertTrue(rows(list(requestList)).get(1).contains("退课申请中"));
        clickRow(list(requestList), 1);
        Activity second = next(requests);
        waitUntil(() -> panel(second) != null && panel(second).getVisibility() == View.VISIBLE && visibleTexts(second).contains("同意"));
        click(second, R.id.btn_positive);
        waitForButtonDialog();
        clickDialogButton(R.id.btn_positive);
        waitUntil(second::isFinishing);
        assertEquals(ResourceUtils.getString(R.string.episode_alteration_toast_refund_success), ShadowToast.getTextOfLatestToast());

        // RefreshEvent: the list reloads without the course and with one request left.
        ListView list = list(now);
        waitTicking(() -> rows(list).size() == 4);
        assertFalse(rows(list).toString().contains("Wang Fang"));
        View bar = now.getView().findViewById(R.id.topbar_wrapper);
        waitUntil(() -> text(bar, R.id.topbar_text).startsWith("1 "));

        // The UPDATE_LISTVIEW broadcast of a push reloads the first page, which finds the course gone.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("com.vallenix.tutor.activity.UPDATE_LISTVIEW"));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(ResourceUtils.getString(R.string.course_gone)));
    }

    /** Rejecting a change asks for a reason of 1 to 200 characters, sends it, and closes the request. */
    @Test
    public void rejectedChangeNeedsReason() throws Exception {
        HomeActivity home = home("13800000001");
        Activity detail = openCourse(home, 1, "Li Li");
        waitUntil(() -> visibleTexts(detail).contains("学生申请改课"));
        assertTrue(visibleTexts(detail).stream().anyMatch(t -> t.startsWith("改至：") && t.contains("18:00 - 19:00")));
        click(detail, R.id.btn_negative);
        Dialog dialog = waitForButtonDialog();
        TextView reason = (TextView) dialog.findViewById(R.id.episode_alteration_dialog_rejection_content);

        clickDialogButton(R.id.btn_positive);
        assertEquals("理由不能为空！", ShadowToast.getTextOfLatestToast());
        reason.setText(new String(new char[201]).replace('\0', 'x'));
        clickDialogButton(R.id.btn_positive);
        assertEquals(String.format(ResourceUtils.getString(R.string.episode_alteration_toast_out_of_text_length_format), 1),
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        reason.setText("Please keep the time");
        clickDialogButton(R.id.btn_positive);
        waitUntil(() -> ResourceUtils.getString(R.string.episode_alteration_toast_rejection).equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> panel(detail) != null && panel(detail).getVisibility() == View.GONE);
        assertFalse(dialog.isShowing());
    }

    private static Fragment pastTab(HomeActivity home) throws InterruptedException {
        click(home, R.id.courses_past);
        waitUntil(() -> coursesTab(home) instanceof MyCoursesPastFragment && coursesTab(home).getView() != null);
        return coursesTab(home);
    }

    /** The past list pages by cursor: 20 rows, then the last 2 and the no-more footer. */
    @Test
    public void pastListPagesToTheEnd() throws Exception {
        HomeActivity home = home("13800000001");
        Fragment past = pastTab(home);
        ListView list = list(past);
        waitUntil(() -> rows(list).size() == 20);
        assertTrue(rows(list).get(0).contains("Xiao Ming"));
        ((ListView.OnLoadListener) past).onLoad();
        waitUntil(() -> rows(list).size() == 22);
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertTrue(visibleTexts(footer).toString(), visibleTexts(footer).contains(ResourceUtils.getString(R.string.no_more_course)));
    }

    /** A pull that a parent takes over (a cancel instead of an up) puts the list's header back out of sight. */
    @Test
    public void cancelledPullHidesTheHeaderAgain() throws Exception {
        HomeActivity home = home("13800000001");
        ListView list = list(pastTab(home));
        waitUntil(() -> rows(list).size() == 20);
        waitTicking(list::isRefreshEnabled);
        View header = list.getAdapter().getView(0, null, list);
        int hidden = header.getPaddingTop();
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 110, 0));
        assertNotEquals(hidden, header.getPaddingTop());
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 50, 110, 0));
        waitTicking(() -> header.getPaddingTop() == hidden);
    }

    /** A lesson's detail: its related classes with the group number to copy, and its comments by rate. */
    @Test
    public void lessonDetailAndComments() throws Exception {
        HomeActivity home = home("13800000001");
        Fragment past = pastTab(home);
        waitUntil(() -> rows(list(past)).size() == 20);
        assertTrue(rows(list(past)).get(1).contains("Linear equations"));
        clickRow(list(past), 1);
        Activity lesson = next(home);
        assertTrue(hosted(lesson) instanceof LessonInfoFragment);
        waitUntil(() -> visibleTexts(lesson).contains("Maths class B"));
        assertTrue(visibleTexts(lesson).contains("No group yet"));
        withText(lesson.getWindow().getDecorView(), "Group: 123456789").performLongClick();
        ClipboardManager clipboard = (ClipboardManager) lesson.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(ResourceUtils.getString(R.string.already_copy_qq_to_clipboard), ShadowToast.getTextOfLatestToast());

        click(lesson, R.id.season_info_comment_line);
        Activity comments = next(lesson);
        Fragment commentList = hosted(comments);
        assertTrue(commentList instanceof TeacherProfileCommentFragment);
        waitUntil(() -> rows(list(commentList)).size() == 2 && "2".equals(text(commentList.getView(), R.id.all_judge_number)));
        assertEquals("1", text(commentList.getView(), R.id.good_judge_number));
        assertEquals("0", text(commentList.getView(), R.id.bad_judge_number));
        // No bad comment: the list stays and says there is none.
        click(comments, R.id.bad_judge_number_wrapper);
        ListView shown = list(commentList);
        waitUntil(() -> rows(shown).isEmpty() && visibleTexts(shown.getAdapter().getView(shown.getAdapter().getCount() - 1, null, shown))
                .contains(ResourceUtils.getString(R.string.comments_none)));
        click(comments, R.id.medium_judge_number_wrapper);
        waitUntil(() -> rows(list(commentList)).size() == 1);
        assertTrue(rows(list(commentList)).get(0).contains("A bit fast"));

        // A reply of 201 characters is refused on the page; one of 200 or fewer is sent and shown.
        ListView list = list(commentList);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.reply_wrapper).performClick();
        Activity reply = next(comments);
        assertTrue(reply instanceof ReplyCommentActivity);
        type(reply, R.id.input, new String(new char[201]).replace('\0', 'x'));
        click(reply, R.id.send);
        assertEquals("超出1个字", ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());
        type(reply, R.id.input, "Thanks, I will slow down");
        click(reply, R.id.send);
        waitUntil(reply::isFinishing);
        returnResult(reply, comments);
        waitUntil(() -> rows(list).size() == 1 && rows(list).get(0).contains("Thanks, I will slow down"));
    }

    /** The calendar: four weeks from this Monday with the holidays named, and a day's courses opening their detail. */
    @Test
    public void calendarShowsHolidaysAndDays() throws Exception {
        HomeActivity home = home("13800000001");
        waitUntil(() -> rows(list(coursesTab(home))).size() == 5);
        click(home, android.support.v4.R.id.left);
        Activity calendar = next(home);
        assertTrue(hosted(calendar) instanceof EpisodeRouteFragment);
        GridView grid = (GridView) calendar.findViewById(R.id.calendar_grid);
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 28
                && visibleTexts(grid.getAdapter().getView(today + 2, null, grid)).contains("Winter holiday"));
        // A make-up workday keeps its date; the day of Xiao Ming's course is marked.
        assertEquals(String.valueOf(LocalDate.now().plusDays(9).getDayOfMonth()),
                text(grid.getAdapter().getView(today + 9, null, grid), android.support.v4.R.id.text));
        View tomorrow = grid.getAdapter().getView(today + 1, null, grid);
        assertEquals(View.VISIBLE, tomorrow.findViewById(R.id.has_schedule).getVisibility());

        grid.performItemClick(tomorrow, today + 1, today + 1);
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView day = (android.widget.ListView) calendar.findViewById(R.id.episodes_list);
        assertEquals(1, day.getAdapter().getCount());
        View course = day.getAdapter().getView(0, null, day);
        assertTrue(visibleTexts(course).toString(), visibleTexts(course).contains("1对1辅导 Xiao Ming"));
        day.performItemClick(course, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Activity detail = next(calendar);
        assertTrue(hosted(detail) instanceof CourseInfoFragment);
        waitUntil(() -> visibleTexts(detail).contains("13900000001"));
    }

    /**
     * A student without earlier content: the range page offers the review syllabus and the
     * textbook suites, a textbook of the suite leads to its question types, and the content is set.
     */
    @Test
    public void setContentThroughTutorRange() throws Exception {
        HomeActivity home = home("13800000001");
        Activity detail = openCourse(home, 1, "Li Li");
        clickText(detail, "Set content");
        Activity range = next(detail);
        assertTrue(hosted(range) instanceof TutorRangeFragment);
        waitUntil(() -> visibleTexts(range).contains("People's Edition"));
        assertTrue(visibleTexts(range).toString(), visibleTexts(range).stream().anyMatch(t -> t.contains("Senior-school entrance review")));
        clickText(range, "People's Edition");
        Activity textbooks = next(range);
        assertTrue(hosted(textbooks) instanceof SelectTextbookFragment);
        assertTrue(visibleTexts(textbooks).contains("Maths textbook, grade 8"));
        clickText(textbooks, "Maths textbook, grade 9");
        Activity setting = next(textbooks);
        waitUntil(() -> visibleTexts(setting).contains("Chapter 21 Quadratic equations"));
        clickText(setting, "Chapter 21 Quadratic equations");
        clickText(setting, "题型 Factor and solve");
        click(setting, R.id.select_ok);
        Activity preview = next(setting);
        waitUntil(() -> visibleTexts(preview).contains("题型 Factor and solve"));
        click(preview, R.id.submit);
        waitUntil(preview::isFinishing);
        returnResult(preview, setting);
        returnResult(setting, textbooks);
        returnResult(textbooks, range);
        assertTrue(range.isFinishing());
        returnResult(range, detail);

        // The course now has its content: the step opens the read-only preview of it.
        ((CourseInfoFragment) hosted(detail)).onRefresh();
        waitUntil(() -> visibleTexts(detail).stream().anyMatch(t -> t.contains("章节：Factor and solve")));
        clickText(detail, "Set content");
        Activity readOnly = next(detail);
        assertTrue(hosted(readOnly) instanceof KeyPointPreviewFragment);
        waitUntil(() -> visibleTexts(readOnly).contains("题型 Factor and solve"));
        assertEquals(View.GONE, readOnly.findViewById(R.id.submit_container).getVisibility());
    }

    /** A past course's comment: complaining about it asks first, then marks it complained. */
    @Test
    public void complainAboutComment() throws Exception {
        HomeActivity home = home("13800000001");
        Fragment past = pastTab(home);
        waitUntil(() -> rows(list(past)).size() == 20);
        clickRow(list(past), 0);
        Activity detail = next(home);
        waitUntil(() -> visibleTexts(detail).contains("Clear and patient teacher"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.reply_wrapper).getVisibility());
        click(detail, R.id.complain_wrapper);
        waitForButtonDialog();
        clickDialogButton(R.id.btn_positive);
        waitUntil(() -> detail.findViewById(R.id.complained_wrapper).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.complain_wrapper).getVisibility());
        assertEquals(ResourceUtils.getString(R.string.complained), ShadowToast.getTextOfLatestToast());
    }

    /** My comments (user tab): the counts by rate over all the teacher's courses, and the list by rate. */
    @Test
    public void myCommentsByRate() throws Exception {
        HomeActivity home = home("13800000001");
        click(home, R.id.tab3);
        View entry = home.findViewById(R.id.received_comment_display);
        waitUntil(() -> {
            entry.performClick();
            return shadowOf(home).peekNextStartedActivityForResult() != null;
        });
        Activity page = next(home);
        Fragment mine = hosted(page);
        assertTrue(mine instanceof MyCommentFragment);
        waitUntil(() -> rows(list(mine)).size() == 4 && "4".equals(text(mine.getView(), R.id.all_judge_number)));
        assertEquals("2", text(mine.getView(), R.id.good_judge_number));
        assertEquals("1", text(mine.getView(), R.id.bad_judge_number));
        click(page, R.id.bad_judge_number_wrapper);
        waitUntil(() -> rows(list(mine)).size() == 1);
        assertTrue(rows(list(mine)).get(0).contains("Came late"));
    }

    /** A session the server no longer knows: the list's next load opens the login page. */
    @Test
    public void expiredSessionOpensLogin() throws Exception {
        HomeActivity home = home("13800000001");
        Fragment now = coursesTab(home);
        waitUntil(() -> rows(list(now)).size() == 5);
        setUp(); // a restarted server has no sessions
        ((ListView.OnRefreshListener) now).onRefresh();
        waitUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Activity login = next(home);
        assertTrue(hosted(login) instanceof TeacherLoginFragment);
    }

    /** Opens the setting page of the first course and picks one question type of chapter 19. */
    private static Activity pickAndPreview(Activity detail, String type) throws Exception {
        clickText(detail, "Set content");
        Activity setting = next(detail);
        waitUntil(() -> visibleTexts(setting).contains("Chapter 19 Functions"));
        clickText(setting, "Chapter 19 Functions");
        clickText(setting, type);
        click(setting, R.id.select_ok);
        Activity preview = next(setting);
        waitUntil(() -> visibleTexts(preview).contains(type));
        return preview;
    }

    /** Content set meanwhile from another page: the later submit is refused and says so. */
    @Test
    public void contentSetMeanwhileIsRefused() throws Exception {
        HomeActivity home = home("13800000001");
        Activity first = pickAndPreview(openCourse(home, 0, "Xiao Ming"), "题型 Finding the slope");
        clickRow(list(coursesTab(home)), 0);
        Activity otherDetail = next(home);
        waitUntil(() -> visibleTexts(otherDetail).contains("Xiao Ming"));
        Activity second = pickAndPreview(otherDetail, "题型 Reading a graph");
        click(second, R.id.submit);
        waitUntil(second::isFinishing);

        click(first, R.id.submit);
        Dialog dialog = waitForButtonDialog();
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains(ResourceUtils.getString(R.string.course_already_has_keypoint_pre)));
        clickDialogButton(R.id.btn_positive);
        assertTrue(first.isFinishing());
        assertEquals(0x401, shadowOf(first).getResultCode());
        assertTrue(shadowOf(first).getResultIntent().getBooleanExtra("need_refresh_course_info", false));
    }
}
