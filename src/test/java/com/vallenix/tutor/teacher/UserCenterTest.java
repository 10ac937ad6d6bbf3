/*
 * Robolectric tests of the home screen's third tab and the pages reached from it: profile list,
 * settings and about, served web pages, feedback with images, the NPS survey, orders, and bank
 * card binding and unbinding. Each test starts the stub server, logs in through logInAs and clicks
 * its way through the pages. Every activity a click starts is taken with next(), and a finished
 * page is handed back to its opener with returnResult. Checks read views, the toasts and dialogs
 * that Robolectric records, and server records fetched with UserCenterRoutes.stored for id 1 under
 * keys such as feedback, images, nps and bankAccount. The Gallery provider serves the content URIs
 * of picked images, so the feedback page can attach real JPEG files from disk.
 */
package com.vallenix.tutor.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallenix.tutor.teacher.activity.HomeActivity;
import com.vallenix.tutor.teacher.activity.WelcomeActivity;
import com.zensazo.tutor.teacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import stubserver.UserCenterRoutes;
import unnamed.AboutFragment;
import unnamed.BindBankCardFragment;
import unnamed.ChooseBankFragment;
import unnamed.CompleteProfileFragment;
import unnamed.CooperationAgreementFragment;
import unnamed.FeedbackFragment;
import unnamed.FeedbackImageFragment;
import unnamed.HelpCenterFragment;
import unnamed.MyCommentFragment;
import unnamed.MyOrderFragment;
import unnamed.NonPublicSchoolAnnouncementFragment;
import unnamed.NpsSurveyFragment;
import unnamed.OrderDetailFragment;
import unnamed.ProfileListFragment;
import unnamed.SettingsFragment;
import unnamed.UserPrefs;

import static com.vallenix.tutor.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each login and request below has a stub server to reach.
        startServer();
    }

    /**
     * Returns null when the view is absent, which lets waitUntil poll for text that has not
     * appeared yet; if the found view is not a TextView, the assignment throws ClassCastException.
     */
    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * Searches from the window's decor view, the root of everything the activity's window draws.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * isShown is true only when the view and all of its ancestors are visible and attached to a
     * window, so a view inside a hidden container counts as not shown.
     */
    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    private static boolean shown(View root, int id) {
        View view = root.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * Resolves a string resource through the test application, so expected texts follow the app's
     * own resources.
     */
    private static String string(int res) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(res);
    }

    /** Logs in from the launcher; gives the page the launcher then opens. */
    private Activity logIn(String phone) throws Exception {
        // Delegates to logInAs and returns the activity it yields: HomeActivity for a teacher who
        // can teach, or the complete-profile page for a new teacher, as the callers below cast or
        // assert.
        return logInAs(phone);
    }

    /** Logs in and opens the home screen's third tab. */
    private HomeActivity openUserCenter(String phone) throws Exception {
        HomeActivity home = (HomeActivity) logIn(phone);
        click(home, R.id.tab3);
        // The teacher's name fills in once the detail info has loaded; waiting for it makes the
        // row clicks below act on a filled tab.
        waitUntil(() -> "Teacher One".equals(text(home, R.id.name)));
        return home;
    }

    /**
     * Goes from home to settings to about, each page being the activity the previous click
     * started. It waits for the version text, which About fills in after it starts.
     */
    private Activity openAbout() throws Exception {
        HomeActivity home = openUserCenter("13800000001");
        click(home, R.id.settings);
        Activity settings = next(home);
        click(settings, R.id.about);
        Activity about = next(settings);
        waitUntil(() -> text(about, R.id.version_str) != null);
        return about;
    }

    /** The tab shows the teacher from detail-info with the avatar and the real-name badge; its rows open their pages. */
    @Test
    public void userCenterShowsTeacherAndOpensRows() throws Exception {
        HomeActivity home = openUserCenter("13800000001");
        assertTrue(home.findViewById(R.id.user_center).isShown());
        // The avatar is looked up inside the user-center view and loads asynchronously, so the
        // test waits for its drawable before checking the badge.
        waitUntil(() -> ((ImageView) home.findViewById(R.id.user_center).findViewById(R.id.avatar)).getDrawable() != null);
        assertTrue(shown(home, R.id.verifying_passed_display));
        assertEquals("", text(home, R.id.profileStatus));
        // The red-point lookup starts at tab3, so it checks only the red point on that tab.
        assertFalse(shown(home.findViewById(R.id.tab3), R.id.red_point));

        // Each row click starts an activity from home, and the next(home) that follows reads the
        // activity started by that click, so the rows are checked in turn without going back.
        click(home, R.id.teacher);
        assertTrue(hosted(next(home)) instanceof ProfileListFragment);
        click(home, R.id.received_comment_display);
        assertTrue(hosted(next(home)) instanceof MyCommentFragment);
        click(home, R.id.my_orders_display);
        assertTrue(hosted(next(home)) instanceof MyOrderFragment);
        click(home, R.id.settings);
        assertTrue(hosted(next(home)) instanceof SettingsFragment);
    }

    /** An account whose teacher detail the server does not find (404) is told so and logged out. */
    @Test
    public void unknownTeacherIsLoggedOut() throws Exception {
        // Account 13800000004 logs in, but its teacher detail returns 404 when the third tab
        // opens. The app shows a toast, clears the login and restarts HomeActivity with the logout
        // extra set to true.
        HomeActivity home = (HomeActivity) logIn("13800000004");
        click(home, R.id.tab3);
        waitUntil(() -> ShadowToast.showedToast("用户不存在"));
        assertFalse(UserPrefs.isLoggedIn());
        // peekNextStartedActivity reads the started intent without removing it from the shadow's
        // queue.
        Intent logout = shadowOf(home).peekNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), logout.getComponent().getClassName());
        assertTrue(logout.getBooleanExtra("logout", false));
    }

    /** Settings shows the login phone; About shows the version, dials the hotline and opens the market. */
    @Test
    public void settingsAndAbout() throws Exception {
        HomeActivity home = openUserCenter("13800000001");
        click(home, R.id.settings);
        Activity settings = next(home);
        assertEquals("13800000001", text(settings, R.id.current_phone));
        click(settings, R.id.about);
        Activity about = next(settings);
        assertTrue(hosted(about) instanceof AboutFragment);
        // update_info is filled after a version check, so the test waits for it to be non-empty,
        // then expects the up-to-date message and no update dialog.
        waitUntil(() -> text(about, R.id.update_info) != null && !text(about, R.id.update_info).isEmpty());
        assertTrue(text(about, R.id.version_str).endsWith(" v3.13.0"));
        assertEquals("已是最新版", text(about, R.id.update_info));
        assertFalse(dialogShown());

        // Gives the shadow package manager an activity for the exact dial intent that the hotline
        // button builds, with a tel: URI for the number 4000123456.
        android.content.pm.ResolveInfo dialer = new android.content.pm.ResolveInfo();
        dialer.activityInfo = new android.content.pm.ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000123456")), dialer);
        click(about, R.id.hot_line);
        // getNextStartedActivity removes the dial intent from the queue, so the next call reads
        // the intent started by the rate button.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000123456", dial.getDataString());
        click(about, R.id.rank);
        Intent market = shadowOf(about).getNextStartedActivity();
        // The rate button opens the market details page for the app's own package id.
        assertEquals("market://details?id=com.zensazo.tutor.teacher", market.getDataString());
    }

    /** A web page loads the page the stub server serves; the help center is opened from About. */
    @Test
    public void helpCenterLoadsServedPage() throws Exception {
        Activity about = openAbout();
        click(about, R.id.help_center);
        Activity help = next(about);
        assertTrue(hosted(help) instanceof HelpCenterFragment);
        assertEquals(string(R.string.help_center), text(help, R.id.navbar_title));
        assertWebPage(help, "/teacher-app/help/main");
    }

    /** The web view was given the page's address; the loading view shows until the page finishes. */
    private static void assertWebPage(Activity page, String path) throws Exception {
        // Checks the address the web view was told to load, then the loading view's state before
        // and after the page finishes.
        WebView web = page.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // Some pages keep the address built when their class loaded, on an earlier test's server.
        URL loaded = new URL(url);
        assertEquals(path, loaded.getPath());
        assertTrue(shown(page, R.id.loading));
        // Robolectric's WebView does not load pages itself, so onPageFinished is called by hand on
        // the page's own WebViewClient; after that the web view must show and the loading view
        // must hide.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(web.isShown());
        assertFalse(shown(page, R.id.loading));
    }

    /** The announcement to teachers, opened from the profile list. */
    @Test
    public void announcementLoadsServedPage() throws Exception {
        HomeActivity home = openUserCenter("13800000001");
        click(home, R.id.teacher);
        Activity profile = next(home);
        // The announcement row appears only after the profile list has loaded, so the test waits
        // for the row to exist before clicking it.
        waitUntil(() -> profile.findViewById(R.id.nonPublicSchoolTeacherAnnouncementWrapper) != null);
        click(profile, R.id.nonPublicSchoolTeacherAnnouncementWrapper);
        Activity announcement = next(profile);
        assertTrue(hosted(announcement) instanceof NonPublicSchoolAnnouncementFragment);
        assertWebPage(announcement, "/teacher-app/non-public-school-announcement");
    }

    /** The cooperation agreement, opened from the complete-profile gate of a new teacher. */
    @Test
    public void agreementLoadsServedPage() throws Exception {
        // Account 13800000002 has an incomplete profile, so logIn returns the complete-profile
        // page, which carries the agreement link.
        Activity gate = logIn("13800000002");
        assertTrue(hosted(gate) instanceof CompleteProfileFragment);
        click(gate, R.id.text_register_rule);
        Activity agreement = next(gate);
        assertTrue(hosted(agreement) instanceof CooperationAgreementFragment);
        assertWebPage(agreement, "/teacher-app/cooperation-agreement");
    }

    /** A gallery stand-in: the picked image's content URI resolves to a file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so that pickImage can fill it while the provider instance Robolectric creates
         * reads it. Keys 1 to 3 in one test and 11 to 14 in another do not overlap.
         */
        static final java.util.Map<String, String> paths = new java.util.HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has the single MediaStore DATA column whatever projection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {paths.get(uri.getLastPathSegment())});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the JPEG MIME type, matching the files that pickImage writes.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Picks an image in the gallery that the feedback page opens. */
    private static void pickImage(Activity feedback, int n) throws Exception {
        // The add-image click must start an ACTION_PICK intent; peek leaves it queued, and
        // feedbackChecks relies on that to tell whether a later click started another pick.
        click(feedback, R.id.add_image);
        Intent pick = shadowOf(feedback).peekNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = File.createTempFile("photo" + n, ".jpg");
        // Writes a real 64 by 48 RGB JPEG to a temporary file, records its path under n, and
        // returns RESULT_OK with content URI n as if the gallery had picked it; idling lets the
        // page load the image.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        Gallery.paths.put(String.valueOf(n), file.getAbsolutePath());
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/" + n)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Feedback with two images: each is uploaded, then the feedback is posted with their ids and stored. */
    @Test
    public void feedbackWithImagesIsStored() throws Exception {
        // The Gallery must be registered before the feedback page resolves the picked URIs.
        Robolectric.setupContentProvider(Gallery.class, "media");
        Activity about = openAbout();
        click(about, R.id.feedback);
        Activity feedback = next(about);
        assertTrue(hosted(feedback) instanceof FeedbackFragment);
        pickImage(feedback, 1);
        pickImage(feedback, 2);
        pickImage(feedback, 3);
        ViewGroup images = feedback.findViewById(R.id.image_container);
        assertEquals(3, images.getChildCount());

        // The third image is viewed and removed.
        images.getChildAt(2).performClick();
        Activity viewer = next(feedback);
        assertTrue(hosted(viewer) instanceof FeedbackImageFragment);
        waitUntil(() -> !shown(viewer, R.id.loading));
        click(viewer, R.id.save);
        assertTrue(viewer.isFinishing());
        returnResult(viewer, feedback);
        assertEquals(2, images.getChildCount());

        type(feedback, R.id.text, "The calendar is hard to read");
        type(feedback, R.id.contact, "teacher1@example.com");
        click(feedback, R.id.ok);
        // The latest dialog's decor view is taken once; the wait then polls that dialog's message
        // until the submit-success text appears.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil(() -> string(R.string.feedback_submit_success).equals(text(dialog, R.id.tv_dialog_msg)));
        // 300 ms of looper time is enough for the page to finish after the success dialog.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(feedback.isFinishing());

        // The last stored feedback is the one just posted. It carries the typed content and
        // contact and 2 image ids, not 3, and each id must be among the uploaded images.
        JsonArray stored = UserCenterRoutes.stored(server, 1, "feedback").getAsJsonArray();
        JsonObject last = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("The calendar is hard to read", last.get("content").getAsString());
        assertEquals("teacher1@example.com", last.get("contact").getAsString());
        assertEquals(2, last.getAsJsonArray("imageIds").size());
        JsonArray uploaded = UserCenterRoutes.stored(server, 1, "images").getAsJsonArray();
        for (JsonElement id : last.getAsJsonArray("imageIds")) {
            assertTrue(uploaded.contains(id));
        }
    }

    /** Blank feedback is refused on the page; a fifth image is refused before the gallery opens. */
    @Test
    public void feedbackChecks() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "media");
        Activity about = openAbout();
        click(about, R.id.feedback);
        Activity feedback = next(about);
        // The number of stored feedback records is read before the blank attempt, so the later
        // comparison shows that nothing was posted, whatever records the server already held.
        int posted = count(UserCenterRoutes.stored(server, 1, "feedback"));
        // Text that is only spaces and a newline counts as blank and is refused with the
        // no-feedback toast.
        type(feedback, R.id.text, "  \n ");
        click(feedback, R.id.ok);
        assertEquals(string(R.string.feedback_no_feedback), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertEquals(posted, count(UserCenterRoutes.stored(server, 1, "feedback")));

        // Four picks with keys 11 to 14 reach the page's limit.
        for (int i = 1; i <= 4; i++) {
            pickImage(feedback, 10 + i);
        }
        // The peeked intent must be the same object after the fifth add-image click, showing that
        // the click started no new pick; the four-photo limit toast shows instead, and the
        // container keeps 4 images.
        Intent lastPick = shadowOf(feedback).peekNextStartedActivity();
        click(feedback, R.id.add_image);
        assertSame(lastPick, shadowOf(feedback).peekNextStartedActivity());
        assertEquals(string(R.string.feedback_4_photo_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(4, ((ViewGroup) feedback.findViewById(R.id.image_container)).getChildCount());
    }

    /**
     * A missing record, which stored returns as null, counts as 0.
     */
    private static int count(JsonElement records) {
        return records == null ? 0 : records.getAsJsonArray().size();
    }

    /** The NPS survey posts the chosen score, which the server stores. */
    @Test
    public void npsSurveyPostsScore() throws Exception {
        Activity about = openAbout();
        click(about, R.id.nps);
        Activity nps = next(about);
        assertTrue(hosted(nps) instanceof NpsSurveyFragment);
        // The submit button in the navigation bar starts disabled, before any score is chosen.
        assertFalse(nps.findViewById(R.id.navbar_right).isEnabled());
        ViewGroup rows = nps.findViewById(R.id.npsviews);
        assertEquals(11, rows.getChildCount());
        // Row index 2 carries the label 8; clicking it and submitting finishes the survey with
        // RESULT_OK, and the server stores score 8.
        assertEquals("8", text(rows.getChildAt(2), R.id.text));
        rows.getChildAt(2).performClick();
        click(nps, R.id.navbar_right);
        waitUntil(nps::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(nps).getResultCode());
        JsonArray stored = UserCenterRoutes.stored(server, 1, "nps").getAsJsonArray();
        assertEquals(8, stored.get(stored.size() - 1).getAsJsonObject().get("score").getAsInt());
    }

    private static ListView orderList(Activity orders) {
        return orders.findViewById(R.id.order_list);
    }

    /** Orders are grouped by month; scrolling to the end loads the next page until the last one. */
    @Test
    public void ordersByMonthWithPaging() throws Exception {
        HomeActivity home = openUserCenter("13800000001");
        click(home, R.id.my_orders_display);
        Activity orders = next(home);
        waitUntil(() -> orderList(orders) != null && orderList(orders).getAdapter() != null);
        ListView list = orderList(orders);
        // 20 orders of the first page: 8 of November, 8 of October, 4 of September, each month with its title.
        assertEquals(23, list.getAdapter().getCount());
        // Position 0 is November's title and position 9 October's, since one title and 8 November
        // orders come first.
        assertEquals("2025年11月", text(list.getAdapter().getView(0, null, list), R.id.month));
        assertEquals("2025年10月", text(list.getAdapter().getView(9, null, list), R.id.month));
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("Math lesson 1", text(first, R.id.title));
        assertEquals("110.00", text(first, R.id.money));
        assertTrue(text(first, R.id.time).startsWith("Li Lei购买于11月20日"));
        // Position 2 is November's second order, which carries the refunded status.
        assertEquals("Refunded", text(list.getAdapter().getView(2, null, list), R.id.status));

        // Selecting the last position scrolls to the end and triggers loading the next page. The
        // wait compares the count with 23 plus any header rows.
        list.setSelection(list.getAdapter().getCount() - 1);
        waitUntil(() -> list.getAdapter().getCount() > 23 + list.getHeaderViewsCount());
        // The last page adds September's other three orders under the existing title.
        assertEquals(26, list.getAdapter().getCount() - list.getFooterViewsCount());
        list.setSelection(list.getAdapter().getCount() - 1);
        waitUntil(() -> list.getFooterViewsCount() == 1);
        assertEquals(26, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    /** A teacher without orders sees the empty state instead of the list. */
    @Test
    public void noOrders() throws Exception {
        // Account 13800000005 has no orders; the test clicks the orders row without waiting for
        // the name, since only the orders page is checked.
        HomeActivity home = (HomeActivity) logIn("13800000005");
        click(home, R.id.tab3);
        click(home, R.id.my_orders_display);
        Activity orders = next(home);
        waitUntil(() -> visibleTexts(orders).contains(string(R.string.no_content)));
        assertFalse(shown(orders, R.id.order_list));
    }

    /** An order opens its detail with the student, the paid and original prices and the course. */
    @Test
    public void orderDetail() throws Exception {
        HomeActivity home = openUserCenter("13800000001");
        click(home, R.id.my_orders_display);
        Activity orders = next(home);
        waitUntil(() -> orderList(orders) != null && orderList(orders).getChildCount() > 3);
        // Child 3 of an unscrolled list is adapter position 3: the November title, then orders 1
        // to 3, so this opens the third order.
        orderList(orders).getChildAt(3).performClick();
        Activity detail = next(orders);
        assertTrue(hosted(detail) instanceof OrderDetailFragment);
        waitUntil(() -> text(detail, R.id.value_student) != null);
        assertEquals("Wang Fang", text(detail, R.id.value_student));
        assertEquals("130.00", text(detail, R.id.value_course_fee));
        assertEquals("120.00", text(detail, R.id.value_course_fee_original));
        assertEquals("Math lesson 3", text(detail, R.id.value_course_name));
        // both of its lessons at the same hour are listed
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.value_course_time_list)).getChildCount());
    }

    /**
     * Waits until either the bind page or the delete page is shown, because which one appears
     * depends on whether the account already has a card.
     */
    private Activity openBankCard(Activity profile) throws Exception {
        click(profile, R.id.bankCardWrapper);
        Activity bank = next(profile);
        assertTrue(hosted(bank) instanceof BindBankCardFragment);
        waitUntil(() -> shown(bank, R.id.bind_card_page) || shown(bank, R.id.del_card_page));
        return bank;
    }

    /**
     * Waits until the bank-card row shows its unbound text, so each bank test starts with no card
     * bound.
     */
    private Activity openProfileList() throws Exception {
        HomeActivity home = openUserCenter("13800000001");
        click(home, R.id.teacher);
        Activity profile = next(home);
        waitUntil(() -> "未绑定".equals(text(profile, R.id.bank_card)));
        return profile;
    }

    /**
     * Clicks the row whose name matches. The choose page finishes on the pick, and its result is
     * handed back to fill the bank name on the bind page; if no row matches, the isFinishing
     * assertion fails.
     */
    private static void chooseBank(Activity bank, String name) throws Exception {
        click(bank, R.id.bind_choose_bank_wrapper);
        Activity choose = next(bank);
        assertTrue(hosted(choose) instanceof ChooseBankFragment);
        ViewGroup banks = choose.findViewById(R.id.bank_list);
        for (int i = 0; i < banks.getChildCount(); i++) {
            if (name.equals(text(banks.getChildAt(i), R.id.bank_name))) {
                banks.getChildAt(i).performClick();
            }
        }
        assertTrue(choose.isFinishing());
        returnResult(choose, bank);
    }

    /**
     * getLatestDialog is null when no dialog has been shown, so both checks are needed.
     */
    private static boolean dialogShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /**
     * The dialog must be showing before its button is clicked; idling afterwards runs the work the
     * click posted before the caller's next check.
     */
    private static void clickDialogButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A bound card is what the account then shows, in the profile list too; unbinding with the password removes it. */
    @Test
    public void bindAndUnbindBankCard() throws Exception {
        Activity profile = openProfileList();
        Activity bank = openBankCard(profile);
        assertTrue(shown(bank, R.id.bind_card_page));
        assertFalse(dialogShown());
        chooseBank(bank, "中国工商银行");
        assertEquals("中国工商银行", text(bank, R.id.bind_bank_name));
        type(bank, R.id.bank_card_number, "6222020200112233446");
        click(bank, R.id.btn_bind_card);
        // The confirm dialog groups the 19-digit number in fours, so 6222020200112233446 shows as
        // 6222 0202 0011 2233 446.
        assertEquals("6222 0202 0011 2233 446", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                R.id.confirm_bank_card_number));
        clickDialogButton(R.id.btn_positive);
        waitUntil(() -> shown(bank, R.id.del_card_page));
        assertEquals("中国工商银行", text(bank, R.id.card_bank_name));
        // After binding, the delete page and the profile row show only the last four digits, 3446.
        assertEquals("3446", text(bank, R.id.bank_card_num));
        // The server stores the bank by its code, not by the display name chosen in the list.
        assertEquals("icbc", UserCenterRoutes.stored(server, 1, "bankAccount").getAsJsonObject().get("bank").getAsString());
        click(bank, R.id.navbar_left);
        assertTrue(bank.isFinishing());
        returnResult(bank, profile);
        assertEquals("中国工商银行(3446)", text(profile, R.id.bank_card));

        Activity again = openBankCard(profile);
        assertTrue(shown(again, R.id.del_card_page));
        click(again, R.id.btn_del_card);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_password)).setText("123456");
        clickDialogButton(R.id.btn_positive);
        waitUntil(() -> shown(again, R.id.bind_card_page));
        assertEquals(string(R.string.del_bank_card_succ), ShadowToast.getTextOfLatestToast());
        // After unbinding, the bind page is back, the success toast shows, and the server holds no
        // bankAccount record.
        assertNull(UserCenterRoutes.stored(server, 1, "bankAccount"));
    }

    /** No bank chosen, a number the server rejects, and an empty unbind password are each refused. */
    @Test
    public void bankCardChecks() throws Exception {
        Activity bank = openBankCard(openProfileList());
        // With no bank chosen yet, the bind click is refused at once with the invalid-arguments
        // toast.
        type(bank, R.id.bank_card_number, "6222020200112233446");
        click(bank, R.id.btn_bind_card);
        assertEquals(string(R.string.toast_invalid_args), ShadowToast.getTextOfLatestToast());

        chooseBank(bank, "中国银行");
        // A number that differs only in its last digit passes confirmation, but the server rejects
        // it. The invalid-card toast appears, the bind page stays, and nothing is stored.
        type(bank, R.id.bank_card_number, "6222020200112233445");
        click(bank, R.id.btn_bind_card);
        clickDialogButton(R.id.btn_positive);
        waitUntil(() -> ShadowToast.showedToast(string(R.string.invalid_bank_card)));
        assertTrue(shown(bank, R.id.bind_card_page));
        assertNull(UserCenterRoutes.stored(server, 1, "bankAccount"));
    }
}
