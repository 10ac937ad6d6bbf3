/*
 * Robolectric tests that start the app from the launcher against the stub server and follow where
 * it routes: to the welcome page with no saved session, to the home screen or the complete-profile
 * page after logging in, and straight to home on a later launch. The logIn helper walks the chain
 * of activities that next() returns, fills the login form, waits for the transparent login
 * activity to finish, and then hands each finished activity's result back to the one that opened
 * it, innermost first. Tests that call logIn read the launcher's next started activity to see
 * where it routed. A separate test feeds a certificate that no store trusts to the composite trust
 * manager and checks the domain manager's scheme afterwards.
 */
package com.vallenix.tutor.teacher;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.tutor.teacher.activity.HomeActivity;
import com.vallenix.tutor.teacher.activity.TransparentLoginActivity;
import com.vallenix.tutor.teacher.activity.WelcomeActivity;
import com.zensazo.tutor.teacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import unnamed.CompleteProfileFragment;
import unnamed.CompositeTrustManager;
import unnamed.DomainManager;
import unnamed.TeacherLoginFragment;
import unnamed.WelcomeFragment;

import static com.vallenix.tutor.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each login and page load below has a stub server to reach.
        startServer();
    }

    /** The launcher with no saved session shows the welcome page with its login and register buttons. */
    @Test
    public void startShowsWelcomeScreen() throws Exception {
        // ACTION_MAIN makes this a launcher start; the page that hosts WelcomeFragment is a second
        // activity started from the welcome activity, and next() returns it.
        Activity welcome = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        Activity page = next(welcome);
        assertTrue(hosted(page) instanceof WelcomeFragment);
        assertNotNull(page.findViewById(R.id.btn_login));
        assertNotNull(page.findViewById(R.id.btn_register));
        String screen = String.join("\n", visibleTexts(page));
        // The visible texts are written as UTF-8 to target/start-screen.txt so the first screen
        // can be read after the run; mkdirs creates the directory when it is missing and has no
        // effect when it already exists.
        new File("target").mkdirs();
        Files.write(new File("target/start-screen.txt").toPath(), screen.getBytes("UTF-8"));
        System.out.println("First screen:\n" + screen);
    }

    /**
     * Returns the launcher activity once the login result has reached it, so the caller reads
     * where it routed from next(welcome).
     */
    private Activity logIn(String phone, String password) throws Exception {
        Activity welcome = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        Activity welcomePage = next(welcome);
        click(welcomePage, R.id.btn_login);
        Activity loginPage = next(welcomePage);
        assertTrue(hosted(loginPage) instanceof TeacherLoginFragment);
        type(loginPage, R.id.input_account, phone);
        type(loginPage, R.id.input_password, password);
        click(loginPage, R.id.text_login);
        // Submitting the form starts TransparentLoginActivity, which finishes itself when the
        // login is done; waitUntil polls isFinishing until then.
        final Activity login = next(loginPage);
        assertTrue(login instanceof TransparentLoginActivity);
        waitUntil(login::isFinishing);
        // Results travel back one hop at a time. The login page finishes only after it gets the
        // login's result, and the welcome page only after it gets the login page's result. Each
        // isFinishing assertion confirms a hop before the next hop starts.
        returnResult(login, loginPage);
        assertTrue(loginPage.isFinishing());
        returnResult(loginPage, welcomePage);
        assertTrue(welcomePage.isFinishing());
        returnResult(welcomePage, welcome);
        return welcome;
    }

    /** A teacher who may teach logs in and lands on the home screen with its three tabs. */
    @Test
    public void loginOpensHome() throws Exception {
        Activity welcome = logIn("13800000001", "123456");
        // Account 13800000001 can teach, so once the result arrives the launcher starts
        // HomeActivity directly.
        Activity home = next(welcome);
        assertTrue(home instanceof HomeActivity);
        assertNotNull(home.findViewById(R.id.tab1));
        assertNotNull(home.findViewById(R.id.tab2));
        assertNotNull(home.findViewById(R.id.tab3));
        assertNotNull(((HomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.courses));

        // A second launch with the saved session routes without logging in again.
        Activity again = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(next(again) instanceof HomeActivity);
    }

    /** A teacher whose profile is incomplete is sent to the complete-profile page. */
    @Test
    public void loginOfNewTeacherOpensCompleteProfile() throws Exception {
        // Same password, another account: with an incomplete profile, the launcher routes to a
        // page hosting CompleteProfileFragment instead of home.
        Activity welcome = logIn("13800000002", "123456");
        Activity page = next(welcome);
        assertTrue(hosted(page) instanceof CompleteProfileFragment);
    }

    /** A self-signed server certificate that no store trusts. */
    private static final String SELF_SIGNED = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBjTCCATSgAwIBAgITS2rvjnAOQ816+5BrlHoRD+W1xzAKBggqhkjOPQQDAjAc\n"
            + "MRowGAYDVQQDDBF1bnRydXN0ZWQuZXhhbXBsZTAgFw0yNjEyMTgwNDE5NDNaGA8y\n"
            + "MTI2MTEyNDA0MTk0M1owHDEaMBgGA1UEAwwRdW50cnVzdGVkLmV4YW1wbGUwWTAT\n"
            + "BgcqhkjOPQIBBggqhkjOPQMBBwNCAASXWh0nHdG0KpglQssZTs2bZehYWvMFW9dV\n"
            + "sgOwb3rSIkTdl0j+3yl7a/wWuQS6MIQ7r+DO1k0q4JX4GzzKaocNo1MwUTAdBgNV\n"
            + "HQ4EFgQU/9khgbGxGhccAKQoLcx+5GP7KHMwHwYDVR0jBBgwFoAU/9khgbGxGhcc\n"
            + "AKQoLcx+5GP7KHMwDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNHADBEAiB0\n"
            + "/5Go9ZpjCxmgG+rtkE7woH132MV9fDASA/1qqcvofgIgA59IYGeEFaoTBLxrjMMX\n"
            + "ZNNnZtLvi+XzcByR9F0o69k=\n"
            + "-----END CERTIFICATE-----\n";

    /** A server that no store trusts is refused each time, and the app keeps to https. */
    @Test
    public void untrustedServerIsRefusedWithoutFallingBackToHttp() throws Exception {
        // Parses the PEM text into an X509Certificate; US-ASCII is enough because PEM is base64
        // framed by ASCII header lines.
        X509Certificate untrusted = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(SELF_SIGNED.getBytes(StandardCharsets.US_ASCII)));
        CompositeTrustManager trustManager = new CompositeTrustManager();
        // Sixty checks, each of which must throw CertificateException. fail() throws
        // AssertionError, which the catch does not take, so the test fails if any single check
        // accepts the chain. Repeating the check shows that the refusal holds after many failures.
        for (int i = 0; i < 60; i++) {
            try {
                trustManager.checkServerTrusted(new X509Certificate[]{untrusted}, "ECDHE_ECDSA");
                fail("trusted");
            } catch (CertificateException expected) {
            }
        }
        // getInstance is cast to DomainManager to read its scheme field, which must still be https
        // after all sixty refusals.
        assertEquals("https", ((DomainManager) DomainManager.getInstance()).scheme);
    }
}
