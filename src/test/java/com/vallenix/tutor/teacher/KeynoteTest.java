/*
 * Drives the teacher app's keynote preview end to end under Robolectric. Each test logs in, opens
 * a lesson detail the way a push does, taps the keynote line and builds the started fullscreen
 * activity by hand from the captured intent. One test checks that a PDF failing its CRC check
 * leaves neither the file nor its .tmp partial and that the dialog button finishes the preview.
 * The other pages through the ViewPager, checks each bitmap's aspect ratio, and checks that the
 * cache files vanish on destroy and return on reopening.
 */
package com.vallenix.tutor.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.vallenix.tutor.common.activity.ReusingFullscreenActivity;
import com.vallenix.tutor.common.data.course.EpisodeCategory;
import com.vallenix.tutor.keynote.view.FixedAspectRatioKeynoteView;
import com.zensazo.tutor.teacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import unnamed.IntentNavigator;
import unnamed.KeynotePreviewFragment;
import unnamed.ReplayManager;

import static com.vallenix.tutor.teacher.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeynoteTest {

    @Before
    public void setUp() throws Exception {
        // The stub server must be up before logInAs in openLesson makes its first request.
        startServer();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Logs in from the launcher, then opens a lesson's detail as a push for it does. */
    private Activity openLesson(int episodeId) throws Exception {
        Activity home = logInAs("13800000001");
        IntentNavigator.openEpisodeFromPush(home, episodeId, EpisodeCategory.lesson);
        // The lesson detail is two activity starts away from home, so next is applied twice.
        Activity lesson = next(next(home));
        // Waiting on both the view and its "View slides" text means the row has its final label
        // before openPreview taps it.
        waitUntil(() -> lesson.findViewById(R.id.season_info_keynote) != null
                && "View slides".equals(text(lesson, R.id.season_info_keynote)));
        return lesson;
    }

    /** Taps the lesson's keynote line and builds the preview it opens. */
    private ActivityController<ReusingFullscreenActivity> openPreview(Activity lesson) throws Exception {
        click(lesson, R.id.season_info_keynote_line);
        // Robolectric does not start the activity from the click, so the intent is taken from the
        // shadow and the activity is built by hand; setup() runs it through create, start and
        // resume.
        Intent intent = shadowOf(lesson).getNextStartedActivity();
        assertEquals(ReusingFullscreenActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ReusingFullscreenActivity> preview =
                Robolectric.buildActivity(ReusingFullscreenActivity.class, intent).setup();
        // Checking the first fragment confirms that the generic fullscreen activity is showing the
        // keynote preview.
        assertTrue(preview.get().getSupportFragmentManager().getFragments().get(0) instanceof KeynotePreviewFragment);
        return preview;
    }

    private static ViewPager pager(Activity preview) {
        return (ViewPager) preview.findViewById(R.id.pager);
    }

    /** The bitmap that the pager's page at the given position shows. */
    private static Bitmap shownPage(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // ViewPager keeps neighbouring pages as children in no fixed order, so a page is found
            // by its left edge: on a 1080-wide pager, position 2 sits at left 2160.
            if (page.getLeft() == position * pager.getWidth()) {
                FixedAspectRatioKeynoteView keynote = (FixedAspectRatioKeynoteView) page.findViewById(R.id.keynote);
                return ((BitmapDrawable) keynote.getInnerImageView().getDrawable()).getBitmap();
            }
        }
        throw new AssertionError("no page at " + position);
    }

    private static void waitForPages(Activity preview, int count) throws InterruptedException {
        // The page count and the hidden progress view are both required, so the wait does not pass
        // while loading is still showing.
        waitUntil(() -> pager(preview).getAdapter() != null && pager(preview).getAdapter().getCount() == count
                && preview.findViewById(R.id.keynote_progress).getVisibility() == View.GONE);
    }

    /** A PDF whose bytes don't match the store's x-oss-hash-crc64ecma ends in the error dialog, which closes the page. */
    @Test
    public void crcMismatchShowsErrorAndClosesPreview() throws Exception {
        Activity preview = openPreview(openLesson(202)).get();
        // The dialog appears only after the download has been checked, so the test polls for it
        // instead of asserting at once.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertEquals("课件异常，请刷新后再试", text(content, R.id.text_title));
        assertEquals("我知道了", text(content, R.id.btn_negative));
        // Both the final path and its .tmp sibling are checked, so neither a finished nor a
        // partial download is left behind.
        assertFalse(new File(ReplayManager.getReplayPath(202, "linear-equations.pdf")).exists());
        assertFalse(new File(ReplayManager.getReplayPath(202, "linear-equations.pdf") + ".tmp").exists());
        content.findViewById(R.id.btn_negative).performClick();
        assertTrue(preview.isFinishing());
    }

    /**
     * The preview shows the lesson's PDF pages in order, each at its own aspect ratio; closing it
     * clears its downloaded files, and opening it again downloads and shows the pages again.
     */
    @Test
    public void previewShowsPdfPagesInOrderAndClosingClearsCache() throws Exception {
        Activity lesson = openLesson(104);
        ActivityController<ReusingFullscreenActivity> preview = openPreview(lesson);
        waitForPages(preview.get(), 3);
        assertEquals("Quadratic functions", text(preview.get(), R.id.navbar_title));
        ViewPager pager = pager(preview.get());
        // the pages are 800x600, 600x800 and 1000x500
        double[] ratios = {4.0 / 3, 3.0 / 4, 2.0};
        for (int i = 0; i < 3; i++) {
            // With smooth scrolling off the pager jumps straight to the page; idling the main
            // looper lets the layout and the indicator text catch up.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals((i + 1) + " / 3", text(preview.get(), R.id.indicator));
            Bitmap page = shownPage(pager, i);
            // The ratio is width over height, so the 800x600 page gives 1.333 and the 600x800 page
            // gives 0.75; the 0.01 tolerance absorbs rounding in the rendered size.
            assertEquals(ratios[i], page.getWidth() * 1.0 / page.getHeight(), 0.01);
        }
        File pdf = new File(ReplayManager.getReplayPath(104, "quadratic-functions.pdf"));
        // quadratic-functions_0.pdf0 is the cached render of page 0; it is checked together with
        // the PDF so that clearing covers both kinds of file.
        File firstPage = new File(ReplayManager.getReplayPath(104, "quadratic-functions_0.pdf0"));
        assertTrue(pdf.exists() && firstPage.exists());

        // The lesson activity stays open, so the reopen below starts from the same row.
        preview.pause().stop().destroy();
        assertFalse(pdf.exists() || firstPage.exists());

        // The reopen must download the file again, and the indicator restarts at page one.
        Activity again = openPreview(lesson).get();
        waitForPages(again, 3);
        assertEquals("1 / 3", text(again, R.id.indicator));
        assertTrue(pdf.exists() && firstPage.exists());
    }
}
