/*
 * Robolectric tests of the teacher app's account flows: registering, resetting and changing a
 * password, logging out, and update prompts. They drive the real screens against a stub server.
 * Screens are moved through with the shared helpers, for example next for the activity a screen
 * started and returnResult to hand a result back up. The main looper is advanced by hand, so
 * clicks and delayed steps run only when idle or idleFor is called. post and plainLogin go to the
 * server directly, bypassing the app, to check or change server state on their own. Each test uses
 * its own phone number so that password changes stay apart.
 */
package com.vallenix.tutor.teacher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vallenix.tutor.teacher.activity.HomeActivity;
import com.vallenix.tutor.teacher.activity.TransparentLoginActivity;
import com.vallenix.tutor.teacher.activity.WelcomeActivity;
import com.zensazo.tutor.teacher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import stubserver.AccountRoutes;
import unnamed.CompleteProfileFragment;
import unnamed.TeacherLoginFragment;
import unnamed.ModifyPasswordFragment;
import unnamed.PhoneRegisterFragment;
import unnamed.RetrievePasswordFragment;
import unnamed.SessionManager;
import unnamed.SettingsFragment;
import unnamed.ToastUtils;
import unnamed.VerifyProfileFragment;
import unnamed.WelcomeFragment;

import static com.vallenix.tutor.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The stub server's account routes: they publish release info and report the last verification
     * code sent to a phone.
     */
    private AccountRoutes accounts;

    @Before
    public void setUp() throws Exception {
        // The server must be running before its routes are wrapped and the baseline release is
        // published.
        startServer();
        accounts = AccountRoutes.of(server);
        // The baseline release: version, minimum, download link and notes. A minimum of 0.0 forces
        // no update.
        accounts.publish("teacher", "3.13.0", "0.0", "", "");
        // ToastUtils drops a text shown in the last 3 s; each test starts as if that time had passed.
        Field recent = ToastUtils.class.getDeclaredField("recentToasts");
        // Private static state, read with get(null), so reflection must be allowed access before
        // the map is cleared.
        recent.setAccessible(true);
        ((Map<?, ?>) recent.get(null)).clear();
    }

    @After
    public void tearDown() {
        // Republishes the baseline so a newer release published by an update test is not offered
        // in a later test.
        accounts.publish("teacher", "3.13.0", "0.0", "", "");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void clickIn(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Runs the work the click posted before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(String text) throws InterruptedException {
        // The toast comes after a server reply, so the check polls instead of asserting at once.
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    /** A plain-text login straight to the server, as a client without the app's encryption sends it. */
    private static int plainLogin(String phone, String password) throws Exception {
        // Only the password is URL-encoded, since the phone numbers used are plain digits. The
        // result is the HTTP status, for example 401 once a password no longer works.
        return post("/accounts/android/login", "phone=" + phone + "&password=" + URLEncoder.encode(password, "UTF-8"));
    }

    private static int post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Asking for the status sends the request. The response body is never read.
        return c.getResponseCode();
    }

    private static Activity welcomePage(Activity welcome) throws Exception {
        Activity page = next(welcome);
        assertTrue(hosted(page) instanceof WelcomeFragment);
        return page;
    }

    private static Activity openSettings(String phone) throws Exception {
        // Goes from login to Home, then the third tab, then the settings entry.
        HomeActivity home = (HomeActivity) next(logInFromLauncher(phone));
        click(home, R.id.tab3);
        click(home, R.id.settings);
        Activity settings = next(home);
        assertTrue(hosted(settings) instanceof SettingsFragment);
        return settings;
    }

    /** Taps "get code" and confirms the number; returns when the countdown has started. */
    private static void requestCode(Activity page, String phone) throws Exception {
        click(page, R.id.get_verification_code);
        Dialog confirm = waitForButtonDialog();
        assertEquals(phone, dialogText(confirm, R.id.text_description));
        clickIn(confirm, R.id.btn_positive);
        // The button turns disabled only once the code request has succeeded, which marks the
        // start of the countdown.
        waitUntil(() -> !page.findViewById(R.id.get_verification_code).isEnabled());
    }

    /**
     * Register by phone: the code is sent after confirming the number, the button counts down, a
     * code replaced by a newer one has expired, a wrong one is refused, the latest one registers;
     * the new teacher is logged in and sent to the complete-profile page.
     */
    @Test
    public void registerByPhone() throws Exception {
        String phone = "13900000001";
        Activity welcome = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        Activity welcomePage = welcomePage(welcome);
        click(welcomePage, R.id.btn_register);
        Activity page = next(welcomePage);
        assertTrue(hosted(page) instanceof PhoneRegisterFragment);

        // The phone field is still empty here, so the page refuses before any confirm dialog
        // appears.
        click(page, R.id.get_verification_code);
        waitForToast("Please enter a valid phone number");

        type(page, R.id.phone_number, phone);
        requestCode(page, phone);
        waitForToast("Verification code sent");
        String first = accounts.lastCode(phone);
        assertNotNull(first);
        // Either 60 or 59, because one tick may have passed before the text is read.
        assertTrue(text(page, R.id.get_verification_code).matches("Resend in (60|59) s"));

        // Moves the paused clock 61 s ahead, past the 60 s countdown, without waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(page.findViewById(R.id.get_verification_code).isEnabled());
        assertEquals("Resend", text(page, R.id.get_verification_code));
        requestCode(page, phone);
        // This newer code replaces first, which is why first is reported as expired below.
        String latest = accounts.lastCode(phone);

        type(page, R.id.confirm_code, first);
        type(page, R.id.password, "12345");
        click(page, R.id.submit);
        // The length check comes before the code is judged: a 5-character password is refused
        // while the code is still the stale one.
        waitForToast("The password needs at least 6 characters");

        type(page, R.id.password, "abc123");
        click(page, R.id.submit);
        waitForToast("The verification code has expired");

        // A code sure to differ from latest: add one, wrap at a million, and pad to six digits.
        // For example, 999999 becomes 000000 and 012345 becomes 012346.
        type(page, R.id.confirm_code, String.format("%06d", (Integer.parseInt(latest) + 1) % 1000000));
        click(page, R.id.submit);
        waitForToast("Wrong verification code");

        type(page, R.id.confirm_code, latest);
        click(page, R.id.submit);
        // Registration opens the login screen with startActivityForResult. The test waits until
        // that request is recorded.
        waitUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Activity login = next(page);
        assertTrue(login instanceof TransparentLoginActivity);
        // The login screen finishes by itself once logging in is done.
        waitUntil(login::isFinishing);
        returnResult(login, page);
        assertTrue(page.isFinishing());
        returnResult(page, welcomePage);
        returnResult(welcomePage, welcome);
        // After the results are passed back, the welcome screen sends the new teacher to complete
        // the profile.
        assertTrue(hosted(next(welcome)) instanceof CompleteProfileFragment);
        HttpURLConnection check = (HttpURLConnection) new URL(server.url()
                + "/tutor-teacher/android/registrations/check-account?phone=" + phone).openConnection();
        // The server now answers 412 for this number, which shows the account was really created.
        assertEquals(412, check.getResponseCode());
    }

    /**
     * The server's check of the number before a code is sent: a malformed number is refused; a
     * number that already belongs to a teacher is not registered again, the login page is offered.
     */
    @Test
    public void registerChecksTheNumberFirst() throws Exception {
        Activity welcome = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        Activity welcomePage = welcomePage(welcome);
        click(welcomePage, R.id.btn_register);
        Activity page = next(welcomePage);
        type(page, R.id.phone_number, "1390000");
        click(page, R.id.get_verification_code);
        waitForToast("Please enter a valid phone number");
        // A 7-digit number is refused on the page, and no code is sent.
        assertNull(accounts.lastCode("1390000"));

        type(page, R.id.phone_number, "13800000001");
        click(page, R.id.get_verification_code);
        Dialog dialog = waitForButtonDialog();
        // This number already belongs to a teacher. The server's check stops the flow before a
        // code is sent, as the null at the end confirms.
        assertEquals("This account is already a teacher", dialogText(dialog, R.id.text_title));
        clickIn(dialog, R.id.btn_positive);
        Activity loginPage = next(page);
        assertTrue(hosted(loginPage) instanceof TeacherLoginFragment);
        // The login page opens with the number already filled in.
        assertEquals("13800000001", text(loginPage, R.id.input_account));
        assertNull(accounts.lastCode("13800000001"));
    }

    /**
     * Reset password from the login page: mismatched passwords and a wrong code are refused; the
     * right code stores the new password and the teacher is logged in with it.
     */
    @Test
    public void resetPasswordThenLogIn() throws Exception {
        String phone = "13800000011";
        Activity welcome = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        Activity welcomePage = welcomePage(welcome);
        click(welcomePage, R.id.btn_login);
        Activity loginPage = next(welcomePage);
        type(loginPage, R.id.input_account, phone);
        click(loginPage, R.id.text_retrieve_password);
        Activity page = next(loginPage);
        assertTrue(hosted(page) instanceof RetrievePasswordFragment);
        // The number typed on the login page is carried over to the reset page.
        assertEquals(phone, text(page, R.id.phone_num));

        requestCode(page, phone);
        waitForToast("Verification code sent");
        String code = accounts.lastCode(phone);

        type(page, R.id.verification_code, code);
        type(page, R.id.new_password, "newpass1");
        type(page, R.id.password_confirm, "newpass2");
        click(page, R.id.submit);
        // The mismatch is caught even though the code is right.
        waitForToast("The passwords do not match");

        type(page, R.id.password_confirm, "newpass1");
        type(page, R.id.verification_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        click(page, R.id.submit);
        waitForToast("Wrong verification code");

        type(page, R.id.verification_code, code);
        click(page, R.id.submit);
        waitForToast("Password reset");
        // The old password no longer logs in.
        assertEquals(401, plainLogin(phone, "123456"));

        // The login screen starts only after the clock moves on, so 2 s are added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity login = next(page);
        assertTrue(login instanceof TransparentLoginActivity);
        waitUntil(login::isFinishing);
        returnResult(login, page);
        assertTrue(page.isFinishing());
        returnResult(page, loginPage);
        assertTrue(loginPage.isFinishing());
        returnResult(loginPage, welcomePage);
        returnResult(welcomePage, welcome);
        // After every result is handed back, the chain ends at Home, logged in with the new
        // password.
        assertTrue(next(welcome) instanceof HomeActivity);
    }

    /**
     * Change password from Settings: mismatched new passwords are refused on the page; a change is
     * stored; once the session has ended (the password was reset elsewhere) the server answers 401,
     * shown as a wrong current password.
     */
    @Test
    public void changePasswordFromSettings() throws Exception {
        String phone = "13800000012";
        Activity settings = openSettings(phone);
        click(settings, R.id.modify_password_display);
        Activity page = next(settings);
        assertTrue(hosted(page) instanceof ModifyPasswordFragment);
        // Saving is disabled until the fields are filled.
        assertFalse(page.findViewById(R.id.navbar_right).isEnabled());

        type(page, R.id.old_password, "123456");
        type(page, R.id.new_password, "changed1");
        type(page, R.id.password_confirm, "changed2");
        click(page, R.id.navbar_right);
        waitForToast("新密码与重复密码不一致");

        type(page, R.id.password_confirm, "changed1");
        click(page, R.id.navbar_right);
        waitForToast("修改密码成功");
        // After a successful change the old password is refused.
        assertEquals(401, plainLogin(phone, "123456"));

        assertEquals(200, post("/verifier/android/sms", "phone=" + phone));
        // Resets the password straight on the server with a fresh code, as if from another device.
        // The page's session then ends, and even changed1 is no longer the password.
        assertEquals(200, post("/accounts/android/password/reset",
                "phone=" + phone + "&verification=" + accounts.lastCode(phone) + "&password=elsewhere"));
        type(page, R.id.old_password, "changed1");
        type(page, R.id.new_password, "changed3");
        type(page, R.id.password_confirm, "changed3");
        click(page, R.id.navbar_right);
        // The server's 401 appears as the wrong-current-password toast.
        waitForToast("当前密码错误");
    }

    /** Log out from Settings: after confirming, the session is gone and the welcome screen shows. */
    @Test
    public void logoutFromSettings() throws Exception {
        Activity settings = openSettings("13800000001");
        click(settings, R.id.logout);
        Dialog confirm = waitForButtonDialog();
        assertEquals("Log out", dialogText(confirm, R.id.btn_positive));
        clickIn(confirm, R.id.btn_positive);

        assertFalse(SessionManager.isLoggedIn());
        // The cast assumes the default cookie handler is a CookieManager. Logging out must leave
        // its store empty.
        assertTrue(((CookieManager) CookieHandler.getDefault()).getCookieStore().getCookies().isEmpty());
        assertTrue(settings.isFinishing());
        Activity home = next(settings);
        assertTrue(home instanceof HomeActivity);
        // Home, now logged out, moves on to the welcome screen.
        Activity welcome = next(home);
        assertTrue(welcome instanceof WelcomeActivity);
        welcomePage(welcome);
    }

    /** A teacher whose profile is in review logs out from the review page's navbar. */
    @Test
    public void logoutFromReviewPage() throws Exception {
        // This number's profile is under review, so login lands on the review page instead of
        // Home.
        Activity page = next(logInFromLauncher("13800000013"));
        assertTrue(hosted(page) instanceof VerifyProfileFragment);
        click(page, R.id.navbar_left);
        clickIn(waitForButtonDialog(), R.id.btn_positive);
        assertFalse(SessionManager.isLoggedIn());
        Activity home = next(page);
        assertTrue(next(home) instanceof WelcomeActivity);
    }

    private static AlertDialog updateDialog() throws InterruptedException {
        // Waits for a dialog that is actually showing, not just created. Callers reset the shadow
        // first so that an older dialog does not count.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The login page offers a newer release; "ignore this version" keeps it from being offered again. */
    @Test
    public void loginPageOffersOptionalUpdate() throws Exception {
        // A newer release whose minimum is below the baseline makes the update optional.
        accounts.publish("teacher", "3.14.0", "3.0.0", "http://example.invalid/app", "Fixes");
        ShadowAlertDialog.reset();
        Activity welcome = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        Activity welcomePage = welcomePage(welcome);
        click(welcomePage, R.id.btn_login);
        next(welcomePage);
        AlertDialog dialog = updateDialog();
        assertEquals("发现新版本：V3.14.0", shadowOf(dialog).getTitle().toString());
        assertEquals("Fixes", shadowOf(dialog).getMessage().toString());
        assertEquals("忽略本版本", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Ignoring this version dismisses the dialog and should stop this release from being
        // offered again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        ShadowAlertDialog.reset();
        click(welcomePage, R.id.btn_login);
        Activity again = next(welcomePage);
        // The absence of a dialog can't be waited for, so the looper is run every 20 ms for 1.5 s
        // of real time before checking.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(hosted(again) instanceof TeacherLoginFragment);
    }

    /** Home finds the app older than the minimum: a dialog that can't be closed leads to the download. */
    @Test
    public void homeForcesUpdateBelowMinimum() throws Exception {
        // Logs in before the forced release is published, so the update check that matters is the
        // one Home makes.
        Activity welcome = logInFromLauncher("13800000001");
        accounts.publish("teacher", "4.0.0", "4.0.0", "http://example.invalid/app", "");
        ShadowAlertDialog.reset();
        HomeActivity home = (HomeActivity) next(welcome);
        AlertDialog dialog = updateDialog();
        assertEquals("发现新版本：V4.0.0", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The red dot on the third tab also shows that an update is waiting.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab3).findViewById(R.id.red_point).getVisibility());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.invalid/app", view.getDataString());
        // The download link opens in a viewer, and the dialog stays open so it can't be skipped.
        assertTrue(dialog.isShowing());
    }
}
