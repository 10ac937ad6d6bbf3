/*
 * A web view page that loads a help page, whose address is built from the service base URL with
 * the device id appended. Its navbar shows a close label on the left and a lecture rule title, and
 * hides the right item.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zensazo.tutor.teacher.R;

public class WordStandardFragment extends WebViewFragment {

    /**
     * Built when the class is initialised, so the base URL is read once per process and reused by
     * every instance.
     */
    private static final String helpUrl = WebViewHelper.appendDeviceId(
            ServiceUrls.getBaseUrl() + "/teacher-app/help/word-standard");
    
    @Override
    protected void onViewReady(LayoutInflater inflater, View content, Bundle savedInstanceState) {
        super.onViewReady(inflater, content, savedInstanceState);
    }

    @Override
    protected String getUrl() {
        return helpUrl;
    }
    
    @Override
    protected int getHeadLayoutId() {
        return R.layout.navbar_text_right_text_left;
    }
    
    @Override
    protected void setupHead(View head) {
        ViewBinder.of(head).setTextRes(R.id.navbar_left, R.string.close)
            .setTextRes(R.id.navbar_title, R.string.lecture_rule_name)
            .setVisibility(R.id.navbar_right, View.GONE);
    }
    
}
