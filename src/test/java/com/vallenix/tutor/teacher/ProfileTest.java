/*
 * Drives teachers with unfinished or turned-down profiles through the onboarding screens under
 * Robolectric, against a stub server that is restarted before each test. Each test logs in, then
 * steps through activities using shared helpers: next gets the activity the current one started,
 * and returnResult hands a finished activity's result back to its opener, so they must be called
 * in that order. The local helpers click views inside the visible wizard page, answer list dialogs
 * and the album picker, fill text and option pages, and turn number pickers. After each click the
 * main looper is idled so posted work such as dialogs and activity starts has run before the next
 * assertion.
 */
package com.vallenix.tutor.teacher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.tutor.teacher.activity.FillProfileActivity;
import com.vallenix.tutor.teacher.activity.TransparentLoginActivity;
import com.vallenix.tutor.teacher.activity.WelcomeActivity;
import com.zensazo.tutor.teacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import com.vallenix.tutor.ui.ClipImageActivity;

import java.lang.reflect.Method;
import java.util.Arrays;

import android.widget.EditText;
import android.widget.NumberPicker;

import unnamed.BasicInfoFragment;
import unnamed.IdentityVerifyFragment;
import unnamed.PicturePreviewFragment;
import unnamed.ProfilePreviewFragment;
import unnamed.TeachInfoFragment;
import unnamed.TeacherCertificationFragment;
import unnamed.TeacherEducationFragment;
import unnamed.TeacherExperienceFragment;
import unnamed.VerifyProfileFragment;
import unnamed.ProfileListFragment;
import unnamed.SessionManager;
import unnamed.TeacherHideStatusFragment;
import unnamed.TeacherWaitActivateFragment;
import unnamed.VerifyPassedFragment;
import com.vallenix.tutor.teacher.activity.HomeActivity;
import unnamed.CompleteProfileFragment;
import unnamed.CooperationAgreementFragment;
import unnamed.UserPreferences;

import static com.vallenix.tutor.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Onboarding of a teacher whose profile is not complete (teacher 2; seed data in stubs/data/profile.json). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** Each test starts from the seed data: the tests here change what the server stores. */
    @Before
    public void setUp() throws Exception {
        // Stops the server a previous test left running and clears the shared field, so
        // startServer begins from the seed data rather than from what the last test submitted.
        if (server != null) {
            server.stop();
            server = null;
        }
        startServer();
    }

    /** Logs in from the launcher and returns the page that the welcome screen opens next. */
    private static Activity logIn(String phone) throws Exception {
        // The result is whichever page the welcome screen opens for this teacher, so callers cast
        // it or check the fragment it hosts.
        return logInAs(phone);
    }

    /** The wizard's page on screen. */
    private static Fragment page(FillProfileActivity wizard) {
        ViewPager pager = (ViewPager) wizard.findViewById(R.id.viewPager);
        // The pager keeps neighbouring pages attached as well, so being a child of the pager is
        // not enough; the user-visible hint picks the current page.
        for (Fragment f : wizard.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().getParent() == pager && f.getUserVisibleHint()) {
                return f;
            }
        }
        // Reached when no fragment qualifies, for instance before the pager has attached any page.
        throw new AssertionError("no page shown");
    }

    private static void clickIn(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        // Idling runs what the click posted, such as a dialog or a started activity, so the caller
        // can inspect it at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the view on the page, "" while the page doesn't show it yet. */
    private static String text(Fragment f, int id) {
        // Returns "" instead of failing when the view is absent, so waitUntil lambdas can poll a
        // page whose view has not been built yet.
        TextView view = f.getView() == null ? null : (TextView) f.getView().findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private static void chooseDialogItem(int which) {
        // Assumes the newest dialog is an item-list AlertDialog; the tests pass 1 before answering
        // an album pick, so item 1 is the one that opens ACTION_PICK.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickDialogButton(int id) {
        // The id is looked up inside the newest dialog's own layout, for example its positive
        // button.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A photo in the album: a small JPEG file. */
    private static File photo(String name) throws Exception {
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A real 64x48 JPEG in the cache dir, filled with one colour at quality 90, so the app can
        // decode the file behind the Uri; reusing a name overwrites the file.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Answers the album picker that the activity opened with the given photo. */
    private static void pickFromAlbum(Activity opener, File photo) {
        // Takes the next pending start-for-result, which must be the album pick, and answers it
        // with RESULT_OK and the photo's file Uri as data.
        ShadowActivity.IntentForResult pick = shadowOf(opener).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(opener).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a single-text page opened from the wizard and saves it. */
    private static void fillText(Activity opener, String text) throws Exception {
        // The text page must finish on save; returnResult then delivers its result back to the
        // opener.
        Activity edit = next(opener);
        type(edit, R.id.edit_text, text);
        click(edit, R.id.navbar_right);
        assertTrue(edit.isFinishing());
        returnResult(edit, opener);
    }

    /** Picks the option rows with these texts on an option page opened from the wizard. */
    private static void chooseOptions(Activity opener, String... names) throws Exception {
        // The option list is read from R.id.list; rows are matched by their visible text, not by
        // position.
        Activity options = next(opener);
        ListView list = (ListView) options.findViewById(R.id.list);
        for (String name : names) {
            clickRow(list, name);
        }
        // A single-choice page finishes on its first row click; a multi-choice one, such as two
        // grades, stays open and is closed with the left navbar button.
        if (!options.isFinishing()) {
            click(options, R.id.navbar_left);
        }
        assertTrue(options.isFinishing());
        returnResult(options, opener);
    }

    /** Clicks the row that shows the text, once the list shows it. */
    private static void clickRow(ListView list, String name) throws Exception {
        // The list may fill asynchronously, so the row is polled for first; performItemClick then
        // gets a freshly built row view with position and id both i.
        waitUntil(() -> row(list, name) >= 0);
        int i = row(list, name);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int row(ListView list, String name) {
        // Checks for an adapter on every pass and returns -1 when no row's visible texts contain
        // the name.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (visibleTexts(list.getAdapter().getView(i, null, list)).contains(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Teacher 2 agrees to the cooperation agreement on the complete-profile page and fills in the
     * wizard's seven pages in order, then submits the profile for review.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void completeProfileThroughWizard() throws Exception {
        Activity gate = logIn("13800000002");
        // Without an agreement tick the first click on complete-profile only shows a toast; the
        // agreement page is opened and closed first to check it can be left.
        assertTrue(hosted(gate) instanceof CompleteProfileFragment);
        click(gate, R.id.text_register_rule);
        Activity agreement = next(gate);
        assertTrue(hosted(agreement) instanceof CooperationAgreementFragment);
        click(agreement, R.id.navbar_left);
        assertTrue(agreement.isFinishing());

        click(gate, R.id.btn_complete_profile);
        assertEquals(ShadowToast.getTextOfLatestToast(), gate.getString(R.string.not_agree_rule));
        click(gate, R.id.check_agree_rule);
        click(gate, R.id.btn_complete_profile);
        FillProfileActivity wizard = (FillProfileActivity) next(gate);

        // 1: basic information
        Fragment basic = page(wizard);
        assertTrue(basic instanceof BasicInfoFragment);
        assertEquals(wizard.getString(R.string.jibenziliao), text(basic, R.id.navbar_title));
        // The next button stays disabled until the page's required fields are filled.
        assertFalse(basic.getView().findViewById(R.id.navbar_right).isEnabled());
        clickIn(basic, R.id.basic_info_user_photo);
        // Item 1 leads to the album picker; the picked photo then opens the clip page, whose
        // finish is polled because it ends asynchronously.
        chooseDialogItem(1);
        pickFromAlbum(wizard, photo("album.jpg"));
        Activity clip = next(wizard);
        assertTrue(clip instanceof ClipImageActivity);
        click(clip, R.id.okBtn);
        waitUntil(clip::isFinishing);
        returnResult(clip, wizard);
        clickIn(basic, R.id.basic_info_name);
        fillText(wizard, "Zhang Wei");
        clickIn(basic, R.id.basic_info_gender);
        chooseOptions(wizard, "男");
        clickIn(basic, R.id.basic_info_location);
        Activity regions = next(wizard);
        ListView regionList = (ListView) regions.findViewById(R.id.list);
        clickRow(regionList, "广东省");
        // Back on the city level returns to the province level without finishing, so the province
        // is clicked again before the city, which finishes the picker.
        regions.onBackPressed();
        assertFalse(regions.isFinishing());
        clickRow(regionList, "广东省");
        clickRow(regionList, "深圳市");
        assertTrue(regions.isFinishing());
        returnResult(regions, wizard);
        clickIn(basic, R.id.basic_info_self_introduction);
        Activity desc = next(wizard);
        // The self-introduction page uses R.id.text rather than the edit_text that fillText types
        // into.
        type(desc, R.id.text, "Eight years of teaching maths.");
        click(desc, R.id.navbar_right);
        returnResult(desc, wizard);
        assertEquals("Zhang Wei", text(basic, R.id.tvName));
        assertEquals("男", text(basic, R.id.tvGender));
        assertEquals("广东省 深圳市", text(basic, R.id.tvRegion));
        clickIn(basic, R.id.navbar_right);

        // 2: teaching information; the subject can't be changed later, so the step asks first
        Fragment teach = page(wizard);
        assertTrue(teach instanceof TeachInfoFragment);
        // Leaving the first page records index 1 as the latest page reached; it is -1 again after
        // submission.
        assertEquals(1, UserPreferences.getLatestPageNum());
        clickIn(teach, R.id.grade_wrapper);
        // The grade row refuses to open until a phase is chosen and says so in a toast.
        assertEquals(wizard.getString(R.string.fill_profile_phase_not_choose), ShadowToast.getTextOfLatestToast());
        clickIn(teach, R.id.phase_wrapper);
        chooseOptions(wizard, "初中");
        clickIn(teach, R.id.grade_wrapper);
        // Two grades are chosen on one multi-choice page; the assertion below checks they are
        // shown merged into one label.
        chooseOptions(wizard, "初一", "初二");
        clickIn(teach, R.id.subject_wrapper);
        chooseOptions(wizard, "数学");
        assertEquals("七/八年级", text(teach, R.id.tvGrade));
        clickIn(teach, R.id.navbar_right);
        // Next opens a confirmation dialog, since the subject can't be changed later; the positive
        // button moves on.
        clickDialogButton(R.id.btn_positive);

        // 3: identity, its sample card shown (decoded: native graphics); a number that fails the check is not taken
        Fragment identity = page(wizard);
        assertTrue(identity instanceof IdentityVerifyFragment);
        // The sample card decodes only with native graphics, which is why this test carries the
        // GraphicsMode annotation.
        waitUntil(() -> ((ImageView) identity.getView().findViewById(R.id.imagDemo)).getDrawable() != null);
        clickIn(identity, R.id.name_wrapper);
        fillText(wizard, "张伟");
        clickIn(identity, R.id.identity_wrapper);
        Activity number = next(wizard);
        type(number, R.id.edit_text, "440304199001011234");
        click(number, R.id.navbar_right);
        // The first number fails the app's check, so the page stays open with a toast; the
        // accepted one differs only in its last character.
        assertFalse(number.isFinishing());
        assertEquals(wizard.getString(R.string.fill_profile_idcard_invlid), ShadowToast.getTextOfLatestToast());
        type(number, R.id.edit_text, "440304199001011233");
        click(number, R.id.navbar_right);
        returnResult(number, wizard);
        clickIn(identity, R.id.imageIdentity);
        chooseDialogItem(1);
        // Unlike the profile photo, this photo goes through a preview page before upload instead
        // of a clip page.
        uploadPhoto(wizard, "id.jpg");
        assertEquals("440304199001011233", text(identity, R.id.tvidentity));
        clickIn(identity, R.id.navbar_right);

        // 4: education
        Fragment education = page(wizard);
        assertTrue(education instanceof TeacherEducationFragment);
        clickIn(education, R.id.degree_wrapper);
        chooseOptions(wizard, "本科");
        clickIn(education, R.id.school_wrapper);
        Activity schools = next(wizard);
        // Typing filters the school search; clickRow waits until the matching row appears.
        type(schools, R.id.editText, "师范");
        clickRow((ListView) schools.findViewById(R.id.list), "华东师范大学");
        returnResult(schools, wizard);
        clickIn(education, R.id.schooltime_wrapper);
        Dialog years = ShadowDialog.getLatestDialog();
        // Only the start year is turned; the assertion below checks that the shown school time
        // contains it.
        spin(years.findViewById(R.id.start_year_picker), "2008");
        years.findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickIn(education, R.id.education_photo_wrapper);
        chooseDialogItem(1);
        uploadPhoto(wizard, "diploma.jpg");
        assertEquals("华东师范大学", text(education, R.id.tvSchool));
        assertTrue(text(education, R.id.tvSchoolTime), text(education, R.id.tvSchoolTime).contains("2008"));
        clickIn(education, R.id.navbar_right);

        // 5: teaching experience, one entry
        Fragment experience = page(wizard);
        assertTrue(experience instanceof TeacherExperienceFragment);
        // Next stays disabled while the page holds no experience entry.
        assertFalse(experience.getView().findViewById(R.id.navbar_right).isEnabled());
        clickIn(experience, R.id.addBtn);
        Activity entry = next(wizard);
        click(entry, R.id.add_exp_start_time);
        // Labels include the suffix the pickers show, since spin matches by contained text.
        chooseYearMonth("2012年", "9月");
        click(entry, R.id.add_exp_end_time);
        chooseYearMonth("2016年", "7月");
        // R.id.text may be a container, so typeInto sets every EditText beneath it.
        typeInto(entry.findViewById(R.id.text), "Maths teacher at No. 2 Middle School");
        click(entry, R.id.navbar_right);
        returnResult(entry, wizard);
        assertTrue(visibleTexts(experience.getView()).contains("Maths teacher at No. 2 Middle School"));
        clickIn(experience, R.id.navbar_right);

        // 6: certificates are optional
        Fragment certification = page(wizard);
        assertTrue(certification instanceof TeacherCertificationFragment);
        clickIn(certification, R.id.navbar_right);

        // 7: preview and submit
        Fragment preview = page(wizard);
        assertTrue(preview instanceof ProfilePreviewFragment);
        assertEquals("Zhang Wei", text(preview, R.id.teacher_name));
        assertEquals("数学-七/八年级", text(preview, R.id.tvSubjectGrade));
        clickIn(preview, R.id.btnSubmit);
        // Submission finishes the wizard asynchronously; the review page it opens is then handed
        // back to the gate, which finishes too.
        waitUntil(wizard::isFinishing);
        Activity review = next(wizard);
        assertTrue(hosted(review) instanceof VerifyProfileFragment);
        returnResult(wizard, gate);
        assertTrue(gate.isFinishing());
        assertEquals(-1, UserPreferences.getLatestPageNum());
        // the reviewer turned the identity down
        waitUntil(() -> "未通过".equals(text(hosted(review), R.id.profileStatus)));
    }

    /**
     * Teacher 43's identity was turned down: the profile list shows which section, the section
     * opens alone with the reviewer's advice, and a new photo is resubmitted after confirmation.
     * Once every section has passed, the review page gives way to the passed page and home.
     */
    @Test
    public void failedSectionIsResubmittedUntilPassed() throws Exception {
        Activity review = logIn("13800000043");
        assertTrue(hosted(review) instanceof VerifyProfileFragment);
        // The section states load from the server, so each status is polled for before the list is
        // opened.
        waitUntil(() -> "未通过".equals(text(hosted(review), R.id.profileStatus)));
        click(review, R.id.profile_wrapper);
        Activity list = next(review);
        assertTrue(hosted(list) instanceof ProfileListFragment);
        waitUntil(() -> "未通过".equals(text(hosted(list), R.id.identityTv)));
        assertEquals("已通过", text(hosted(list), R.id.basicTv));

        resubmitIdentityPhoto(list, "王琳");

        // Pausing and resuming makes the list run its resume path again and show the status after
        // the resubmission.
        controller(list).pause().resume();
        waitUntil(() -> "已通过".equals(text(hosted(list), R.id.identityTv)));
        list.finish();
        controller(review).pause().resume();
        // With every section passed, the review page finishes itself on resume and opens the
        // passed page, whose button leads through welcome to home.
        waitUntil(review::isFinishing);
        Activity passed = next(review);
        assertTrue(hosted(passed) instanceof VerifyPassedFragment);
        click(passed, R.id.btnEnter);
        Activity welcome = next(passed);
        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(next(welcome) instanceof HomeActivity);
    }

    /** Opens the turned-down identity from the profile list and resubmits it with a new photo. */
    private static void resubmitIdentityPhoto(Activity list, String name) throws Exception {
        waitUntil(() -> "未通过".equals(text(hosted(list), R.id.identityTv)));
        click(list, R.id.identityWrapper);
        Activity section = next(list);
        Fragment identity = hosted(section);
        assertTrue(identity instanceof IdentityVerifyFragment);
        // The advice line carries a prefix, so only its end is matched against the reviewer's
        // advice.
        waitUntil(() -> text(identity, R.id.topBarTv2).endsWith("The ID card photo is not clear"));
        assertEquals(name, text(identity, R.id.tvName));
        // Save stays disabled until a new photo has been chosen on the preview page.
        assertFalse(section.findViewById(R.id.navbar_right).isEnabled());
        clickIn(identity, R.id.imageIdentity);
        Activity preview = next(section);
        click(preview, R.id.btn_rechoose);
        chooseDialogItem(1);
        pickFromAlbum(preview, photo("id-again.jpg"));
        click(preview, R.id.btn_save);
        waitUntil(preview::isFinishing);
        returnResult(preview, section);
        assertTrue(section.findViewById(R.id.navbar_right).isEnabled());
        click(section, R.id.navbar_right);
        // Saving asks for confirmation first; the section finishes only after the positive button.
        clickDialogButton(R.id.btn_positive);
        waitUntil(section::isFinishing);
        returnResult(section, list);
    }

    /** Teacher 44's resubmission passes, but the reviewer closes the account: the review page logs out. */
    @Test
    public void firedTeacherIsLoggedOutFromReviewPage() throws Exception {
        Activity review = logIn("13800000044");
        waitUntil(() -> "未通过".equals(text(hosted(review), R.id.profileStatus)));
        click(review, R.id.profile_wrapper);
        Activity list = next(review);
        resubmitIdentityPhoto(list, "李娜");
        list.finish();
        controller(review).pause().resume();
        String fired = review.getString(R.string.fired_text);
        // Polled until the newest dialog is showing and its whole window contains the fired text,
        // since earlier dialogs may still be the latest.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(fired));
        assertEquals("未通过", text(hosted(review), R.id.profileStatus));
        clickDialogButton(R.id.btn_positive);
        // The dialog's button logs out, finishes the review page and starts home with the logout
        // extra set to true.
        assertFalse(SessionManager.isLoggedIn());
        assertTrue(review.isFinishing());
        Intent home = shadowOf(review).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("logout", false));
    }

    /** Teacher 45's trial lecture failed: the teaching-show page shows it with the latest advice given. */
    @Test
    public void teachShowShowsFailedTrialWithAdvice() throws Exception {
        Activity review = logIn("13800000045");
        assertTrue(hosted(review) instanceof VerifyProfileFragment);
        waitUntil(() -> "未通过".equals(text(hosted(review), R.id.teachShowStatus)));
        click(review, R.id.teach_show_wrapper);
        Activity show = next(review);
        waitUntil(() -> show.getString(R.string.teach_show_fail).equals(text(hosted(show), R.id.topBarTv)));
        // The advice line is the not-passed prefix string followed directly by the reviewer's
        // latest advice.
        assertEquals(show.getString(R.string.not_passed_reason) + "Speak more slowly", text(hosted(show), R.id.topBarTv2));
    }

    /** An experience can't start after it ends: the date dialog says so and stays open. */
    @Test
    public void experienceStartingAfterItsEndIsRefused() throws Exception {
        Activity review = logIn("13800000043");
        waitUntil(() -> "未通过".equals(text(hosted(review), R.id.profileStatus)));
        click(review, R.id.profile_wrapper);
        Activity list = next(review);
        waitUntil(() -> "已通过".equals(text(hosted(list), R.id.teachExpTv)));
        click(list, R.id.teachExpWrapper);
        Activity section = next(list);
        assertTrue(hosted(section) instanceof TeacherExperienceFragment);
        waitUntil(() -> section.findViewById(R.id.addBtn) != null);
        click(section, R.id.addBtn);
        Activity entry = next(section);
        // The end is set first, so choosing a later start is refused: a toast appears and the date
        // dialog stays open.
        click(entry, R.id.add_exp_end_time);
        chooseYearMonth("2012年", "9月");
        click(entry, R.id.add_exp_start_time);
        chooseYearMonth("2016年", "7月");
        assertEquals(entry.getString(R.string.start_time_must_less_end_time), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        typeInto(entry.findViewById(R.id.text), "Maths teacher");
        // With no accepted start time the entry can't be saved even though the text is filled.
        assertFalse(entry.findViewById(R.id.navbar_right).isEnabled());
    }

    /** The courses tab's status bar opens the page of a teacher awaiting activation, or a hidden one. */
    @Test
    public void statusBarOpensWaitActivateAndHiddenPages() throws Exception {
        statusPage("13800000041", TeacherWaitActivateFragment.class, R.string.wait_activate);
        statusPage("13800000042", TeacherHideStatusFragment.class, R.string.already_hide);
    }

    private static void statusPage(String phone, Class<?> type, int title) throws Exception {
        Activity home = logIn(phone);
        assertTrue(home instanceof HomeActivity);
        // The top bar of the courses fragment; the click listener may sit on a child, so clickable
        // searches it.
        View bar = ((HomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.courses).getView().findViewById(R.id.topbar_wrapper);
        waitUntil(() -> bar.getVisibility() == View.VISIBLE && clickable(bar) != null);
        clickable(bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity page = next(home);
        assertTrue(type.isInstance(hosted(page)));
        assertEquals(page.getString(title), ((TextView) page.findViewById(R.id.navbar_title)).getText().toString());
        // Logging out lets the next statusPage call log in as a different teacher.
        SessionManager.logout(home);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View clickable(View view) {
        // Depth-first and parent before children: returns the first visible view with a click
        // listener, or null when there is none.
        if (view.hasOnClickListeners() && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the photo from the album on the preview page opened from the activity, and uploads it. */
    private static void uploadPhoto(Activity opener, String name) throws Exception {
        pickFromAlbum(opener, photo(name));
        Activity preview = next(opener);
        assertTrue(hosted(preview) instanceof PicturePreviewFragment);
        click(preview, R.id.btn_save);
        waitUntil(preview::isFinishing);
        returnResult(preview, opener);
    }

    /** Turns the picker to the row that shows the label, as a swipe does. */
    private static void spin(View picker, String label) throws Exception {
        NumberPicker numbers = (NumberPicker) picker;
        // Index i in the displayed values maps to value getMinValue() + i; with a minimum of 1990,
        // a label at index 18 sets 2008.
        String[] shown = numbers.getDisplayedValues();
        for (int i = 0; i < shown.length; i++) {
            if (shown[i].contains(label)) {
                // Calls the private setter with true as its second argument so the change notifies
                // listeners the way a swipe would, unlike a plain setValue.
                Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
                set.setAccessible(true);
                set.invoke(numbers, numbers.getMinValue() + i, true);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The failure lists every shown value so a label mismatch can be read directly.
        throw new AssertionError("no " + label + " in " + Arrays.toString(shown));
    }

    /** Chooses year and month in the open year-month dialog and confirms. */
    private static void chooseYearMonth(String year, String month) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The year is turned before the month, then the dialog is confirmed and the looper idled
        // so its result reaches the page.
        spin(dialog.findViewById(R.id.year_picker), year);
        spin(dialog.findViewById(R.id.month_picker), month);
        dialog.findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void typeInto(View view, String text) {
        // Sets the text on every EditText in the subtree, not only the first one found.
        if (view instanceof EditText) {
            ((EditText) view).setText(text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                typeInto(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
