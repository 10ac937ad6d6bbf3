/*
 * Robolectric tests that open lecture, class-fee, support and scanner screens against a stub
 * server started before each test, then check both what the screen shows and what the server now
 * stores. Pages are hosted in ReusingActivity through an intent built by FragmentHelper. Small
 * helpers read view and dialog texts, click dialog buttons and drain the main looper so posted
 * work runs before assertions. Server checks go over raw HTTP and reuse the app's session by
 * reading its sid cookie from the process-wide CookieManager, so they only see the teacher's data
 * after a login in the same test. Tests that change server data (prices, password) set it back at
 * their end.
 */
package com.vallenix.tutor.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.vallenix.tutor.common.activity.ReusingActivity;
import com.vallenix.tutor.common.data.Teacher;
import com.vallenix.tutor.common.data.lecture.Lecture;
import com.vallenix.tutor.common.data.lecture.Product;
import com.vallenix.tutor.fragment.lecture.LectureInfoFragment;
import com.vallenix.tutor.teacher.activity.CaptureActivity;
import com.vallenix.tutor.teacher.activity.HomeActivity;
import com.vallenix.tutor.teacher.activity.WelcomeActivity;
import com.zensazo.tutor.teacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Scanner;

import stubserver.AccountRoutes;
import stubserver.ScreenRoutes;
import unnamed.ClassFeeFragment;
import unnamed.FragmentHelper;
import unnamed.LectureDetailFragment;
import unnamed.SessionManager;
import unnamed.SupportFragment;

import static com.vallenix.tutor.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Screens that no route opens, each started as the program's own opener starts it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Only the server starts here; each test that needs a session logs in itself, and the scanner
     * test runs without one.
     */
    @Before
    public void setUp() throws Exception {
        startServer();
    }

    /**
     * The cast fails if the id is not a TextView, and a missing view gives a NullPointerException,
     * which is why the wait conditions below check findViewById for null first.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs teacher 1 in from the launcher; returns the home screen. */
    private static HomeActivity logIn() throws Exception {
        return (HomeActivity) logInAs("13800000001");
    }

    /** Opens a page in the app's fragment host, as FragmentHelper.builder builds its intent. */
    private static Activity open(Activity from, Class<? extends Fragment> page, Bundle args) {
        // The page class and its arguments go into the intent, and the host activity builds the
        // fragment from them when launched.
        Intent intent = FragmentHelper.builder(from).withFragment(page, args).build();
        return launch(ReusingActivity.class, intent);
    }

    /**
     * Button dialogs here carry their message in R.id.text_title, not in a platform message field.
     */
    private static String dialogText(Dialog d) {
        return ((TextView) d.findViewById(R.id.text_title)).getText().toString();
    }

    /**
     * Idling the looper lets the click's posted work, such as dismissing the dialog or finishing
     * the screen, run before the caller asserts.
     */
    private static void clickIn(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The sid cookie is sent by hand because HttpURLConnection here is opened outside the app's
     * client. For codes of 400 and up the error stream is read, so the body comes back instead of
     * an IOException. The "\\A" delimiter makes next() return the whole body as one token; an
     * empty body throws NoSuchElementException.
     */
    private static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestProperty("Cookie", "sid=" + sessionCookie());
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * No cookie is sent, so account routes are called as an anonymous client; only the status code
     * is returned and the body is left unread.
     */
    private static int post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (java.io.OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes("UTF-8"));
        }
        return c.getResponseCode();
    }

    /**
     * Returns "" when no sid cookie is stored. The cast fails if the default handler is not a
     * CookieManager.
     */
    private static String sessionCookie() {
        for (java.net.HttpCookie cookie : ((java.net.CookieManager) java.net.CookieHandler.getDefault()).getCookieStore().getCookies()) {
            if ("sid".equals(cookie.getName())) {
                return cookie.getValue();
            }
        }
        return "";
    }

    /**
     * Lesson detail of a lecture → its lecture page; "close" on an unsold lecture asks, and "ok"
     * cancels the publication on the server and returns lecture_closed.
     */
    @Test
    public void lectureDetailCancelsPublication() throws Exception {
        HomeActivity home = logIn();
        Bundle args = new Bundle();
        args.putInt("episode_id", 301);
        args.putBoolean("lecture_detail_allow_close", true);
        Activity info = open(home, LectureInfoFragment.class, args);
        // The page fills in after its request returns, so the view may not exist yet when polling
        // starts.
        waitUntil(() -> info.findViewById(R.id.course_name) != null
                && "Functions in one evening".equals(text(info, R.id.course_name)));
        assertEquals("0人购买", text(info, R.id.sold_count));

        // The wrapper opens the lecture's own detail screen as a new activity, taken up with next.
        click(info, R.id.lecture_wrapper);
        Activity detail = next(info);
        assertTrue(hosted(detail) instanceof LectureDetailFragment);
        waitUntil(() -> "Functions in one evening".equals(text(detail, R.id.lecture_name)));
        assertEquals("0人购买，限售50人", text(detail, R.id.lecture_sold_status));
        assertEquals("Close lecture", text(detail, R.id.navbar_right));

        click(detail, R.id.navbar_right);
        Dialog ask = waitForButtonDialog();
        assertEquals("Close this lecture? It will no longer be on sale.", dialogText(ask));
        // In this confirm dialog the negative-id button is the one that goes ahead with closing.
        clickIn(ask, R.id.btn_negative);
        waitUntil(detail::isFinishing);
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("lecture_closed", false));
        // The page was opened by episode 301, but the server stores the cancellation on lecture
        // 401.
        assertTrue(get("/tutor-lecture/android/lectures/401").contains("\"CANCELED\""));
    }

    /** A lecture that students bought can't be closed: the page says so and sends nothing. */
    @Test
    public void soldLectureCannotBeClosed() throws Exception {
        HomeActivity home = logIn();
        Bundle args = new Bundle();
        args.putInt("lecture_id", 402);
        args.putBoolean("lecture_detail_allow_close", true);
        // Opened straight by lecture id, without going through the lesson page.
        Activity detail = open(home, LectureDetailFragment.class, args);
        waitUntil(() -> "Geometry proofs".equals(text(detail, R.id.lecture_name)));
        assertEquals("3人购买，不限人数", text(detail, R.id.lecture_sold_status));
        click(detail, R.id.navbar_right);
        assertEquals("Students have bought this lecture, so it can no longer be closed", dialogText(waitForButtonDialog()));
        // Refusal only shows a notice: the screen stays open and the server keeps the lecture as
        // SELLING.
        assertFalse(detail.isFinishing());
        assertTrue(get("/tutor-lecture/android/lectures/402").contains("\"SELLING\""));
    }

    /**
     * Ends one hour after it starts (3600000 ms); the Product is empty, so no price is set.
     */
    private static Lecture newLecture(String name, long startTime) {
        Lecture lecture = new Lecture();
        lecture.setName(name);
        lecture.setContent("Fractions made simple.");
        lecture.setStartTime(startTime);
        lecture.setEndTime(startTime + 3600000L);
        lecture.setProduct(new Product());
        return lecture;
    }

    private static Activity openNewLecture(Activity home, Lecture lecture) {
        Bundle args = new Bundle();
        // Passing the lecture itself as "data" opens the detail page for an unsaved lecture, which
        // offers Publish instead of Close.
        args.putSerializable("data", lecture);
        return open(home, LectureDetailFragment.class, args);
    }

    /** A lecture being created: "publish" checks the time and the content, asks, and publishes it. */
    @Test
    public void newLecturePublishes() throws Exception {
        HomeActivity home = logIn();
        // 20 days ahead is 1,728,000,000 ms, far enough that the start-time check passes.
        Activity detail = openNewLecture(home, newLecture("Fractions", System.currentTimeMillis() + 20 * 86400000L));
        assertEquals("Fractions", text(detail, R.id.lecture_name));
        assertEquals("Publish", text(detail, R.id.navbar_right));

        click(detail, R.id.navbar_right);
        Dialog ask = waitForButtonDialog();
        assertEquals("Publish this lecture now?", dialogText(ask));
        clickIn(ask, R.id.btn_negative);
        waitUntil(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The stub server stores the published lecture as 403.
        assertTrue(get("/tutor-lecture/android/lectures/403").contains("\"Fractions\""));
    }

    /** The publish checks stop a lecture: a started one, an overlapping time (409), a banned word (412). */
    @Test
    public void publishChecksStopLecture() throws Exception {
        HomeActivity home = logIn();
        // Starting one minute ago fails the first check before anything is sent.
        Activity started = openNewLecture(home, newLecture("Fractions", System.currentTimeMillis() - 60000L));
        click(started, R.id.navbar_right);
        Dialog late = waitForButtonDialog();
        assertEquals("The start time has passed; the lecture can no longer be published", dialogText(late));
        clickIn(late, R.id.btn_positive);

        // Copying the start time of stored lecture 402 makes the new lecture overlap it, which the
        // server answers with 409.
        JsonLecture existing = new JsonLecture(get("/tutor-lecture/android/lectures/402"));
        Activity overlapping = openNewLecture(home, newLecture("Fractions", existing.startTime));
        click(overlapping, R.id.navbar_right);
        Dialog conflict = waitForButtonDialog();
        assertEquals("The time overlaps another course of yours", dialogText(conflict));
        clickIn(conflict, R.id.btn_positive);

        // 30 days is 2,592,000,000 ms, beyond int's maximum of 2,147,483,647, so the L suffix
        // keeps the product from overflowing. The time check passes, leaving the banned word as
        // the only stop.
        Activity banned = openNewLecture(home, newLecture("Guaranteed marks", System.currentTimeMillis() + 30 * 86400000L));
        click(banned, R.id.navbar_right);
        Dialog warning = waitForButtonDialog();
        assertEquals("“guaranteed” may not be used in a lecture",
                ((TextView) warning.findViewById(R.id.invalid_text)).getText().toString());
        // The refused lecture must not reach the server as 404.
        assertFalse(get("/tutor-lecture/android/lectures/404").contains("Guaranteed"));
    }

    /**
     * Reads only startTime from a lecture's JSON; if that field is absent, get returns null and
     * getAsLong throws.
     */
    private static class JsonLecture {
        final long startTime;

        JsonLecture(String json) {
            startTime = new com.google.gson.JsonParser().parse(json).getAsJsonObject().get("startTime").getAsLong();
        }
    }

    private static Activity openClassFee(Activity home) {
        Teacher account = new Teacher();
        // 150 is the teacher's current price, so its row starts selected.
        account.price = 150;
        Bundle args = new Bundle();
        args.putSerializable("account", account);
        args.putBoolean("is_serial_enabled", true);
        return open(home, ClassFeeFragment.class, args);
    }

    /** Class fee: the settable prices with their serial prices; picking another one sets it. */
    @Test
    public void classFeeSetsPrice() throws Exception {
        HomeActivity home = logIn();
        Activity fee = openClassFee(home);
        waitUntil(() -> fee.findViewById(R.id.prices_container) != null
                && ((LinearLayout) fee.findViewById(R.id.prices_container)).getChildCount() == 3);
        LinearLayout prices = fee.findViewById(R.id.prices_container);
        assertEquals("Pick the fee of one 1-on-1 lesson.", text(fee, R.id.price_hint));
        assertEquals("10 lessons 950 yuan, 20 lessons 1800 yuan, 30 lessons 2600 yuan",
                ((TextView) prices.getChildAt(0).findViewById(R.id.serial_price_first_line)).getText().toString());
        assertEquals(View.GONE, prices.getChildAt(1).findViewById(R.id.serial_price_layout).getVisibility());
        assertTrue(prices.getChildAt(1).isSelected());
        // Saving stays disabled while the selected price equals the current one.
        assertFalse(fee.findViewById(R.id.navbar_right).isEnabled());

        // With the server's list 100, 150, 200, row 2 is 200, which comes back as SELECTED_PRICE
        // 200.0.
        prices.getChildAt(2).performClick();
        assertTrue(prices.getChildAt(2).isSelected());
        click(fee, R.id.navbar_right);
        waitUntil(fee::isFinishing);
        assertEquals(200.0, shadowOf(fee).getResultIntent().getDoubleExtra("SELECTED_PRICE", 0), 0);
        assertTrue(ShadowToast.showedToast("课时费更新成功"));
    }

    /** A price the server no longer allows is refused (412) and the page stays open. */
    @Test
    public void classFeeRefusesPriceNoLongerAllowed() throws Exception {
        HomeActivity home = logIn();
        Activity fee = openClassFee(home);
        waitUntil(() -> fee.findViewById(R.id.prices_container) != null
                && ((LinearLayout) fee.findViewById(R.id.prices_container)).getChildCount() == 3);
        LinearLayout prices = fee.findViewById(R.id.prices_container);
        // The page has already loaded three rows; narrowing teacher 1's list on the server to 150
        // and 200 makes row 0, which is 100, a price the server refuses with 412.
        ScreenRoutes.setSettablePrices(server, 1, 150, 200);
        prices.getChildAt(0).performClick();
        click(fee, R.id.navbar_right);
        waitUntil(() -> ShadowToast.showedToast("您不可以设置成该价位"));
        assertFalse(fee.isFinishing());
        // Puts back the three prices that the other fee test expects.
        ScreenRoutes.setSettablePrices(server, 1, 100, 150, 200);
    }

    /** Support page: a changed password ends the session and sends the app home to log in again. */
    @Test
    public void supportChangesPasswordThenLogsOut() throws Exception {
        HomeActivity home = logIn();
        Activity page = open(home, SupportFragment.class, new Bundle());
        type(page, R.id.old_password, "123456");
        type(page, R.id.new_password, "changed1");
        type(page, R.id.password_confirm, "changed1");
        click(page, R.id.navbar_right);
        waitUntil(page::isFinishing);
        assertFalse(SessionManager.isLoggedIn());
        Intent toHome = shadowOf(page).getNextStartedActivity();
        assertTrue(toHome.getBooleanExtra("logout", false));
        // After the change the old password is refused with 401, showing the server stored the new
        // one.
        assertEquals(401, post("/accounts/android/login", "phone=13800000001&password=123456"));
        // The SMS code is requested, then read from the stub, to reset the password to 123456 so
        // later logins with it still work.
        assertEquals(200, post("/verifier/android/sms", "phone=13800000001"));
        assertEquals(200, post("/accounts/android/password/reset", "phone=13800000001&verification="
                + AccountRoutes.of(server).lastCode("13800000001") + "&password=123456"));
    }

    private static void scan(CaptureActivity capture, String text) throws Exception {
        // The scanner keeps its BarcodeCallback in a private field; calling it directly feeds a
        // decoded QR result without a camera.
        Field f = CaptureActivity.class.getDeclaredField("callback");
        f.setAccessible(true);
        ((BarcodeCallback) f.get(capture)).barcodeResult(
                new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Scanning a host:port code connects to it and closes the scanner; other codes are refused. */
    @Test
    public void captureConnectsToScannedAddress() throws Exception {
        // Port 0 picks a free port on loopback, and a backlog of 1 is enough for the single
        // connection expected.
        try (ServerSocket pad = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            CaptureActivity capture = launch(CaptureActivity.class, new Intent());
            scan(capture, "127.0.0.1:" + pad.getLocalPort());
            // accept blocks until the scanner connects, so passing it proves the scanned address
            // was dialled.
            try (Socket accepted = pad.accept()) {
                waitUntil(capture::isFinishing);
            }
            // The port is kept and its socket closed, so the second scan's connection is refused
            // and the error dialog shows.
            int closedPort = pad.getLocalPort();
            pad.close();
            CaptureActivity again = launch(CaptureActivity.class, new Intent());
            scan(again, "127.0.0.1:" + closedPort);
            Dialog error = waitForButtonDialog();
            assertEquals("连接失败,请确认你的手机和 iPad 处在同一个局域网内", dialogText(error));
            clickIn(error, R.id.btn_positive);
            assertTrue(again.isFinishing());
        }
        // Text that is not host:port is refused with a toast, and the scanner closes without a
        // dialog.
        CaptureActivity wrong = launch(CaptureActivity.class, new Intent());
        scan(wrong, "https://example.org/");
        assertTrue(ShadowToast.showedToast("未能识别到可用的二维码"));
        assertTrue(wrong.isFinishing());
    }
}
