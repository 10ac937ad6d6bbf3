/*
 * Shows the teacher announcement web page: the URL comes from ServiceUrls, and the header gets the
 * announcement title with its right navbar item hidden.
 */
package unnamed;

import android.view.View;

import com.zensazo.tutor.teacher.R;

/**
 * 老师公告
 */
public class NonPublicSchoolAnnouncementFragment extends WebViewFragment {
    @Override
    protected String getUrl() {
        return ServiceUrls.getAnnouncementUrl();
    }

    @Override
    protected void setupHead(View head) {
        ViewBinder.bind(head)
                .setTextRes(R.id.navbar_title, R.string.non_public_school_teacher_announcement)
                .setVisibility(R.id.navbar_right, View.GONE);
    }
}
